/*
 * Shows a group bulletin as a vertical header with one text view. The header's layout is inflated
 * and its annotated field bound in initViews, which has to run before setBulletinText is called.
 * setBulletinText puts a label in front of the text and colors only that label. applyTheme sets
 * the header background and the text color.
 */
package com.vallenix.android.s.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.SpannableHelper;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class GroupBulletinHeaderView
        extends FbLinearLayout {

    @ViewId(R.id.group_bulletin)
    private TextView bulletinView;

    public GroupBulletinHeaderView(Context context) {
        super(context);
    }

    public GroupBulletinHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBulletinHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_group_bulletin_header, this);
        // Runs after inflate so that the annotated bulletinView field can be bound to a child of
        // the layout just added to this view.
        ViewInjector.inject(this, this);
    }

    public final void setBulletinText(String bulletinText) {
        // The label is three characters long, so for a bulletin "X" the colored span runs from
        // index 0 to 3 of the four-character result.
        bulletinText = "公告：" + bulletinText;
        // the "公告：" prefix is shown in its own color
        bulletinView.setText(SpannableHelper.themedColorText(
                getContext(),
                bulletinText,
                R.color.section_action_enabled,
                0,
                "公告：".length()));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(this, R.color.bulletin_header_bg);
        getThemePlugin().setTextColor(bulletinView, R.color.text_main_dark);
    }
}
