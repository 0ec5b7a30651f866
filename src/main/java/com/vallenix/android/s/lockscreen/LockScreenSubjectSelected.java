/*
 * Section cell that shows a title, a text of selected subject names and an arrow icon;
 * setSubjectNames stores the string and puts it in the text view, and applyTheme sets the stored
 * string again along with the theme colors and images.
 */
package com.vallenix.android.s.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.s.ui.SectionItemCell;

import unnamed.ViewId;

public class LockScreenSubjectSelected extends SectionItemCell {
    @ViewId(value = R.id.section_item_title_text)
    protected TextView titleText;
    @ViewId(value = R.id.section_item_subject)
    private LockScreenSubjectSelectedText selectedText;
    @ViewId(value = R.id.section_item_icon)
    private ImageView arrowIcon;
    /**
     * Last string passed to setSubjectNames, kept so applyTheme can set it again; null until first
     * set.
     */
    private String subjectNames;

    public LockScreenSubjectSelected(Context context) {
        super(context);
    }

    public LockScreenSubjectSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenSubjectSelected(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
        selectedText.setText(subjectNames);
        // Asks for a new layout so the text view is measured again for the new names.
        selectedText.requestLayout();
    }

    @Override
    protected final void renderTitle() {
        // title is inherited from SectionItemCell, since this class does not declare it.
        titleText.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lock_screen_subject_selected;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        setSubjectNames(subjectNames);
        getThemePlugin().applyBackground(this, R.drawable.section_cell_bg_selector);
        getThemePlugin().applyTextColor(titleText, R.color.section_cell_title);
        getThemePlugin().applyTextColor(selectedText, R.color.section_content_text);
        getThemePlugin().applyImage(arrowIcon, R.drawable.section_arrow_right);
    }
}
