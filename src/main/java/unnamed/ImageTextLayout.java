/*
 * Vertical, centered layout with a round, asynchronously loaded icon above a small text label,
 * both iconSize wide. initView builds the two children in code, and applyTheme colors them through
 * the theme plugin. buildLeftMarginParams supplies layout params for placing several of these side
 * by side in a row.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class ImageTextLayout extends FbLinearLayout {
    /**
     * 32 dp converted to pixels once, at class load. It serves as the icon's width and height and
     * as the label's width.
     */
    final static int iconSize = DisplayUtils.dpToPx(32.0F);
    AsyncRoundImageView imageView;
    TextView textView;

    public ImageTextLayout(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Drops any children that were there before the icon and label are added.
        removeAllViews();

        // add image view
        if (imageView == null) {
            imageView = new AsyncRoundImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            addView(imageView, params);
        }

        // add text view
        if (textView == null) {
            textView = new TextView(getContext());
            DisplayUtils.setTextSizeDp(textView, DisplayUtils.dpToPx(10.0F));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(iconSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dimens.TOP_MARGIN sets the gap between the icon and the label.
            params.setMargins(0, Dimens.TOP_MARGIN, 0, 0);
            addView(textView, params);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Icon and label are themed each time applyTheme runs, so they follow theme switches.
        getThemePlugin().applyImageView(imageView);
        getThemePlugin().applyTextColor(textView, R.color.text_c_4b5056);
    }

    public static LinearLayout.LayoutParams buildLeftMarginParams(int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The first item gets no left margin and each later item gets Dimens.LEFT_MARGIN, so gaps
        // fall only between items. For example, indices 0, 1 and 2 get margins of 0, LEFT_MARGIN
        // and LEFT_MARGIN.
        params.setMargins(index == 0 ? 0 : Dimens.LEFT_MARGIN, 0, 0, 0);
        return params;
    }
}
