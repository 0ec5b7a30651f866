package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils;
import unnamed.ViewId;

public class SectionItemTextCell extends SectionItemCell {

    @ViewId(2131428095)
    private ImageView imageView;

    @ViewId(2131427499)
    private ImageView arrowView;

    @ViewId(2131427498)
    protected TextView titleView;

    @ViewId(2131427621)
    protected TextView extraView;
    
    @ViewId(2131427625)
    private View sectionDivider;

    @ViewId(2131427341)
    private TextView descView;

    @ViewId(2131427481)
    protected TextView contentView;
    protected String contentText;

    /**
     * 运行时可以动态换皮,保存 contentText
     * @param content  右侧文字
     */
    public final void setContent(String content){
        // The text is stored before rendering so that applyTheme can rerun setContent and reapply
        // the hint or content color after a skin change.
        this.contentText = content;
        if (StringUtils.isBlank(content)) {
            // Blank content shows contentHint in the hint color. With no hint, the text is cleared
            // and the previous color is kept.
            if(StringUtils.isNotBlank(contentHint)) {
                contentView.setText(contentHint);
                getThemePlugin().setTextColor(contentView, 2131296730);
            }else {
                contentView.setText("");
            }
        }else {
            contentView.setText(content);
            getThemePlugin().setTextColor(contentView, 2131296581);
        }
    }

    public TextView getLabelView() {
        return titleView;
    }

    /**
     * 设置箭头是否显示
     *
     * @param visible
     */
    public final void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        // INVISIBLE keeps the divider's space, so hiding it does not change the cell height.
        sectionDivider.setVisibility(dividerVisible ? VISIBLE : INVISIBLE);
    }

    public final void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public final void setTitleColor(int id) {
        getThemePlugin().changeTextColor(titleView, id);
    }

    public final void showExtraView(){
        extraView.setVisibility(VISIBLE);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getSectionDivider() {
        return sectionDivider;
    }

    public void setDescText(String text) {
        descView.setText(text);
    }

    public SectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemTextCell(Context context) {
        super(context);
    }

    @Override
    protected final void updateViews() {
        // An imageResId of 0 means no icon, and the view is removed from layout.
        if (imageResId == 0) {
            imageView.setVisibility(GONE);
        } else {
            getThemePlugin().setImageResource(imageView, imageResId);
        }
        titleView.setText(title);
        setTitleColor(titleColor);
        setDividerVisible(dividerVisible);
        // This only hides the description. When descHidden is false, the current visibility is
        // left as it is.
        if (descHidden) {
            descView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130903334;
    }

    /**
     * 用xml方式,继承复写此方法可换颜色
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        // 运行时切换保留内容
        setContent(contentText);
        getThemePlugin().setBackground(this, 2130838217);
        // This resets the title to the theme color, replacing any color set earlier through
        // setTitleColor.
        getThemePlugin().setTextColor(titleView, 2131296579);
        getThemePlugin().setTextColor(extraView, 2131296579);
        getThemePlugin().setImageResource(arrowView, 2130838264);
        getThemePlugin().setBackgroundColor(sectionDivider, 2131296559);
        getThemePlugin().setTextColor(descView, 2131296581);
        // The icon is reapplied only when one is set, so a hidden image view stays hidden.
        if (imageResId != 0) {
            getThemePlugin().setImageResource(imageView, imageResId);
        }
    }

}
