/*
 * Shows a success screen: the "title" extra goes to the back bar and the "desc" extra to the
 * description, each only when it is non-empty, so the layout defaults stay otherwise.
 * onThemeChanged recolors the success icon and the description text after the base theme handling.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.StringUtils;
import unnamed.ViewId;

public class SuccessTipActivity extends BaseActivity {
    @ViewId(id = R.id.back_bar)
    private BackBar backBar;
    @ViewId(id = R.id.desc_view)
    private TextView descView;
    @ViewId(id = R.id.success_icon)
    protected ImageView iconView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(stringExtra)) {
            this.backBar.setTitle(stringExtra);
        }
        String stringExtra2 = getIntent().getStringExtra("desc");
        if (StringUtils.isNotEmpty(stringExtra2)) {
            this.descView.setText(stringExtra2);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_success_tip;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Only the icon and the description are recolored here; the back bar is not touched by
        // this method.
        ThemePlugin.getInstance().applyImage(this.iconView);
        ThemePlugin.getInstance().applyTextColor(this.descView, R.color.text_unimportant);
    }
}
