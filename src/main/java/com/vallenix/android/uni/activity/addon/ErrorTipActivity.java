/*
 * Shows an error screen whose title and description come from the "title" and "desc" intent
 * extras, keeping the layout's own text when an extra is missing or empty. Theme changes go
 * through onThemeChanged to applyTheme, which recolors the icon and both texts.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ViewId;

public class ErrorTipActivity extends BaseActivity {
    @ViewId(id = R.id.back_bar)
    public BackBar backBar;
    @ViewId(id = R.id.icon_view)
    public ImageView iconView;
    @ViewId(id = R.id.title_view)
    public TextView titleView;
    @ViewId(id = R.id.desc_view)
    public TextView descView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_error_tip;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read as a CharSequence so it can go straight to setText; TextUtils.isEmpty treats null
        // and "" alike.
        CharSequence stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            this.titleView.setText(stringExtra);
        }
        CharSequence stringExtra2 = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(stringExtra2)) {
            this.descView.setText(stringExtra2);
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        applyTheme();
    }

    /**
     * Public, so it can be called outside a theme change as well. The title gets the important
     * text color and the description the unimportant one.
     */
    public void applyTheme() {
        ThemePlugin.getInstance().applyImage(this.iconView);
        ThemePlugin.getInstance().applyTextColor(this.titleView, R.color.text_important);
        ThemePlugin.getInstance().applyTextColor(this.descView, R.color.text_unimportant);
    }
}
