/*
 * A settings-style row with a label, content text, a divider and a public action button, inflated
 * from section_item_action_cell and wired through ViewId injection. updateViews copies the
 * inherited title and divider flag into the views, and applyTheme colors every part.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.R;

import unnamed.ViewId;

public class SectionItemActionCell extends SectionItemCell {

    @ViewId(R.id.section_divider)
    private View sectionDivider;
    @ViewId(R.id.section_content)
    private TextView contentView;
    @ViewId(R.id.section_label)
    private TextView labelView;
    @ViewId(R.id.section_action_button)
    public TextView actionButton;

    public TextView getLabelView() {
        return labelView;
    }

    public SectionItemActionCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemActionCell(Context context) {
        super(context);
    }

    /**
     * 更新UI
     */
    @Override
    protected final void updateViews() {
        labelView.setText(title);
        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
        sectionDivider.setVisibility(dividerVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * 获取xml布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.section_item_action_cell;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(this, R.color.section_cell_bg);
        getThemePlugin().setTextColor(labelView, R.color.section_cell_title);
        getThemePlugin().setTextColor(contentView, R.color.section_action_content);
        getThemePlugin().setBackgroundColor(sectionDivider, R.color.section_divider);
        // The button color follows its enabled state at the moment of theming. Toggling enabled
        // afterwards does not recolor it until applyTheme runs again.
        if (actionButton.isEnabled()) {
            getThemePlugin().setTextColor(actionButton, R.color.section_action_enabled);
        } else {
            getThemePlugin().setTextColor(actionButton, R.color.section_action_disabled);
        }
    }
}
