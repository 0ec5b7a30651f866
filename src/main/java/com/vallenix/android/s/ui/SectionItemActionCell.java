package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ViewId;

public class SectionItemActionCell extends SectionItemCell {

    @ViewId(2131427625)
    private View sectionDivider;
    @ViewId(2131427481)
    private TextView contentView;
    @ViewId(2131427498)
    private TextView labelView;
    @ViewId(2131427940)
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
        // Only the label and divider are set here; the content and action button are not touched.
        labelView.setText(title);
        // INVISIBLE rather than GONE keeps the divider's space, so the cell height does not
        // change.
        sectionDivider.setVisibility(dividerVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * 获取xml布局ID
     */
    @Override
    protected int getLayoutId() {
        return 2130903333;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(this, 2131296437);
        getThemePlugin().setTextColor(labelView, 2131296579);
        getThemePlugin().setTextColor(contentView, 2131296773);
        getThemePlugin().setBackgroundColor(sectionDivider, 2131296559);
        // The color follows the enabled state at the time the theme is applied. Enabling or
        // disabling the button later does not recolor it until applyTheme runs again.
        if (actionButton.isEnabled()) {
            getThemePlugin().setTextColor(actionButton, 2131296668);
        } else {
            getThemePlugin().setTextColor(actionButton, 2131296674);
        }
    }
}
