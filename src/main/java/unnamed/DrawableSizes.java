/*
 * Pixel sizes shared by layout code: dp values converted through LoadingViews and intrinsic sizes
 * of two drawables. As interface constants they are computed once, on first use, so the
 * application instance must exist by then.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

public interface DrawableSizes {
    int PADDING_DP = LoadingViews.dpToPx(12.0F);
    int ICON_WIDTH = UniApplication.getInstance().getResources().getDrawable(R.drawable.icon_course_large).getIntrinsicWidth();
    int ARROW_WIDTH = UniApplication.getInstance().getResources().getDrawable(R.drawable.main_right).getIntrinsicWidth();
    int ARROW_HEIGHT = UniApplication.getInstance().getResources().getDrawable(R.drawable.main_right).getIntrinsicHeight();
    int PROMOTION_ICON_WIDTH = LoadingViews.dpToPx(24.0F);
    int PROMOTION_ICON_HEIGHT = LoadingViews.dpToPx(24.0F);
}
