/*
 * Sets a settings row up once, inside init. It inflates the subclass layout into itself, binds
 * fields with ViewInjector, reads the cell attributes into protected fields, and then calls
 * updateViews so subclasses can draw from those fields. Subclasses provide getLayoutId and
 * override updateViews or renderTitle.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.ViewInjector;

/**
 * A row of a settings section. It inflates getLayoutId, binds its views, takes its title, icon,
 * hint and flags from the layout's attributes, then draws them in updateViews (renderTitle in
 * some subclasses).
 */
public abstract class SectionItemCell extends FbLinearLayout {
    protected String title;
    protected String contentHint;
    protected int imageResId;
    protected int titleColor;
    protected boolean dividerVisible;
    protected boolean descHidden;

    public SectionItemCell(Context context) {
        super(context);
    }

    public SectionItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        // Inflation and injection come before reading attributes, so bound views already exist
        // when updateViews runs below.
        inflater.inflate(getLayoutId(), this, true);
        ViewInjector.inject(this, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SectionItemCell);
        title = a.getString(R.styleable.SectionItemCell_cellTitle);
        contentHint = a.getString(R.styleable.SectionItemCell_cellHint);
        imageResId = a.getResourceId(R.styleable.SectionItemCell_cellIcon, 0);
        // The resource id of a color is stored, not a color value, and it defaults to
        // section_cell_title.
        titleColor = a.getResourceId(R.styleable.SectionItemCell_cellTitleColor, R.color.section_cell_title);
        // The divider shows unless the layout turns it off; the description shows unless
        // cellDescHidden is true.
        dividerVisible = a.getBoolean(R.styleable.SectionItemCell_cellDividerVisible, true);
        descHidden = a.getBoolean(R.styleable.SectionItemCell_cellDescHidden, false);
        a.recycle();
        updateViews();
    }

    /**
     * Called during init, before any subclass code after the super constructor has run, so it
     * should return a constant.
     */
    protected abstract int getLayoutId();

    protected void updateViews() {
        renderTitle();
    }

    protected void renderTitle() {
    }
}
