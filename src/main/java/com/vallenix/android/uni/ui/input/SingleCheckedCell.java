/*
 * Builds its views in code: init adds a title text and an empty horizontal row, and setItems fills
 * that row with one tappable TextView per string. The checked state lives only in checkedIndex.
 * Every change calls applyTheme, which repaints each item's selected flag, text colour and
 * background from that index. A tap checks the item and then tells the listener, whereas
 * setChecked changes the look without telling it.
 */
package com.vallenix.android.uni.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckedChangeListener;

/**
 * A form row with a title (the layout's android:text) and a line of items of which one can be
 * checked, like radio buttons; the user's choice goes to the listener.
 */
public class SingleCheckedCell extends FbLinearLayout {
    private TextView titleView;
    private LinearLayout itemsLayout;
    private final List<TextView> itemViews = new ArrayList<TextView>();
    private int checkedIndex = -1;
    private CheckedChangeListener listener;

    public SingleCheckedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        // Padding is 15dp at the sides and half of that above and below; with integer division,
        // 45px gives 22px top and bottom.
        int padding = unnamed.DisplayUtils.dpToPx(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (attrs != null) {
            // getAttributeValue returns the raw attribute string, so a string resource reference
            // is not resolved here; attrs is null when the cell is built in code.
            titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(titleView);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setPadding(0, padding / 2, 0, 0);
        addView(itemsLayout);
    }

    /**
     * The listener hears only user taps, never calls to setChecked.
     */
    public static void setOnCheckedListener(SingleCheckedCell cell, CheckedChangeListener listener) {
        cell.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The items, spacingDp apart; none is checked afterwards. */
    public void setItems(List<String> items, int spacingDp) {
        // Views, list and index are reset together so that checkedIndex never points into the old
        // items.
        itemsLayout.removeAllViews();
        itemViews.clear();
        checkedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = unnamed.DisplayUtils.dpToPx(8);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every item, the last one included, gets this right margin, so the spacing also
            // trails after the final item.
            params.rightMargin = unnamed.DisplayUtils.dpToPx(spacingDp);
            // A final copy of the loop index for the click listener to capture.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is checked before the listener is told, so a listener that reads
                    // getCheckedIndex sees the new choice.
                    setChecked(index);
                    if (listener != null) {
                        listener.onChecked(index);
                    }
                }
            });
            itemsLayout.addView(item, params);
            itemViews.add(item);
        }
        applyTheme();
    }

    /** Checks the item without telling the listener; an index out of range checks none. */
    public void setChecked(int index) {
        // Out-of-range indexes collapse to -1; with three items, setChecked(3) and setChecked(-2)
        // both leave none checked.
        checkedIndex = index >= 0 && index < itemViews.size() ? index : -1;
        applyTheme();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /** The checked item's text, null when none is checked. */
    public String getCheckedText() {
        // checkedIndex is always -1 or a valid index into itemViews, because setItems and
        // setChecked keep it that way.
        return checkedIndex < 0 ? null : itemViews.get(checkedIndex).getText().toString();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (itemViews == null) {
            return; // called from the constructor, before the fields are set
        }
        getThemePlugin().setBackgroundColor(this, R.color.section_cell_bg);
        getThemePlugin().setTextColor(titleView, R.color.section_cell_title);
        for (int i = 0; i < itemViews.size(); i++) {
            TextView item = itemViews.get(i);
            // The checked item gets the selected state, the primary text colour and the title-bar
            // background; the other items get the default content and background colours.
            item.setSelected(i == checkedIndex);
            getThemePlugin().setTextColor(item, i == checkedIndex ? R.color.btn_primary_text : R.color.section_content_text);
            getThemePlugin().setBackgroundColor(item, i == checkedIndex ? R.color.title_bar_bg : R.color.bg_default);
        }
    }
}
