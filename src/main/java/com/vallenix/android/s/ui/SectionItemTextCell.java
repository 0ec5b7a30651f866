/*
 * A settings-style row with an optional icon, a title, an extra label, a description, right-side
 * content text, an arrow and a divider, inflated from section_item_text_cell. updateViews applies
 * the inherited fields imageResId, title, titleColor, dividerVisible and descHidden to the
 * injected views, while the setters change single views later. applyTheme restyles every part and
 * replays setContent with the stored contentText, so the content and its hint color survive a
 * theme switch.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.s.R;

import unnamed.StringUtils;
import unnamed.ViewId;

public class SectionItemTextCell extends SectionItemCell {

    @ViewId(R.id.section_image)
    private ImageView imageView;

    @ViewId(R.id.section_arrow)
    private ImageView arrowView;

    @ViewId(R.id.section_label)
    protected TextView titleView;

    @ViewId(R.id.section_extra)
    protected TextView extraView;
    
    @ViewId(R.id.section_divider)
    private View sectionDivider;

    @ViewId(R.id.section_desc)
    private TextView descView;

    @ViewId(R.id.section_content)
    protected TextView contentView;
    /**
     * Holds the last value passed to setContent, which may be blank. applyTheme applies it again.
     */
    protected String contentText;

    /**
     * 运行时可以动态换皮,保存 contentText
     * @param content  右侧文字
     */
    public final void setContent(String content){
        this.contentText = content;
        // Blank content falls back to contentHint in the hint color. If the hint is blank too, the
        // text is cleared and the previous color is left as it was.
        if (StringUtils.isBlank(content)) {
            if(StringUtils.isNotBlank(contentHint)) {
                contentView.setText(contentHint);
                getThemePlugin().setTextColor(contentView, R.color.section_content_hint);
            }else {
                contentView.setText("");
            }
        }else {
            contentView.setText(content);
            getThemePlugin().setTextColor(contentView, R.color.section_content_text);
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
        // GONE frees the arrow's space, unlike the divider, which is only made INVISIBLE.
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setDividerVisible(boolean visible) {
        // Storing the flag keeps it in line with what updateViews applies later.
        dividerVisible = visible;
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
        // A resource id of 0 means no icon, so the image view is taken out of the layout.
        if (imageResId == 0) {
            imageView.setVisibility(GONE);
        } else {
            getThemePlugin().setImageResource(imageView, imageResId);
        }
        titleView.setText(title);
        setTitleColor(titleColor);
        setDividerVisible(dividerVisible);
        // This only hides the description; a false flag leaves its visibility as it is, and
        // INVISIBLE keeps its space.
        if (descHidden) {
            descView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.section_item_text_cell;
    }

    /**
     * 用xml方式,继承复写此方法可换颜色
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        // 运行时切换保留内容
        setContent(contentText);
        getThemePlugin().setBackground(this, R.drawable.section_cell_bg_selector);
        getThemePlugin().setTextColor(titleView, R.color.section_cell_title);
        getThemePlugin().setTextColor(extraView, R.color.section_cell_title);
        getThemePlugin().setImageResource(arrowView, R.drawable.section_arrow_right);
        getThemePlugin().setBackgroundColor(sectionDivider, R.color.section_divider);
        getThemePlugin().setTextColor(descView, R.color.section_content_text);
        // The icon is resolved again so a theme switch picks up the themed image; with id 0 the
        // hidden view is left alone.
        if (imageResId != 0) {
            getThemePlugin().setImageResource(imageView, imageResId);
        }
    }

}
