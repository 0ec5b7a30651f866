/*
 * Shows up to six round avatar images in one horizontal row, each square and the same size, inside
 * side padding taken from Dimens. setAvatars rebuilds the row from a list of avatar strings.
 * Non-blank strings are turned into URLs by ImageUrls and loaded, and the rest show the default
 * avatar drawable. applyTheme re-themes the row background and then each image.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Dimens;
import unnamed.ImageUrls;
import unnamed.StringUtils;

public class AvatarsSectionView extends FbLinearLayout {

    public AvatarsSectionView(Context context) {
        super(context);
    }

    public AvatarsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarsSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        // setAvatars subtracts this horizontal padding when it sizes the avatars, so the two stay
        // in step.
        setPadding(Dimens.sidePadding, getPaddingTop(), Dimens.sidePadding, getPaddingBottom());
    }

    public final void setAvatars(List<String> avatars) {
        // An empty list returns before removeAllViews, so any avatars already shown stay in place.
        if (CollectionUtils.isEmpty(avatars)) {
            return;
        }
        removeAllViews();
        // at most six avatars share the width of one row
        int w = (Dimens.screenWidth - getPaddingLeft() - getPaddingRight() - 5 * Dimens.itemSpacing) / 6;
        // Entries after the sixth are ignored.
        int n = Math.min(avatars.size(), 6);
        for (int i = 0; i < n; i++) {
            AsyncRoundImageView imageView = new AsyncRoundImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            // Only the gaps between avatars get a margin, which matches the five spacings
            // subtracted in the width.
            if (i != 0) {
                layoutParams.leftMargin = Dimens.itemSpacing;
            }
            addView(imageView, layoutParams);
            String url = avatars.get(i);
            if (StringUtils.isNotBlank(url)) {
                imageView.loadImage(ImageUrls.getAvatarUrl(url), R.drawable.avatar_default, false);
            } else {
                imageView.setImageResource(R.drawable.avatar_default);
            }
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackground(this, R.drawable.section_cell_bg_selector);
        for (int i = 0; i < getChildCount(); i++) {
            getThemePlugin().refreshTheme(getChildAt(i));
        }
    }
}
