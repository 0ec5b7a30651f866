/*
 * Overlay frame that inflates a loading layout into itself and injects its views. Tapping the
 * loading layout fades the mask view out. When the fade ends, the overlay is removed from the
 * activity window's decor view, which only has an effect if it was added there directly. isShowing
 * reports whether the shared activeCount is above zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.container.FbFrameLayout;

public final class LoadingOverlayView extends FbFrameLayout {
    /**
     * Static, so the count is shared by every instance; this class only reads it.
     */
    public static int activeCount = 0;

    @InjectView(R.id.loading_layout)
    public View loadingView;
    @InjectView(R.id.loading_icon)
    public ImageView iconView;

    @InjectView(R.id.mask_view)
    View contentView;

    public LoadingOverlayView(Context context) {
        super(context);
    }

    private void fadeOut(final FbActivity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Removal waits for the end of the animation so the fade can be seen.
                decorView.removeView(LoadingOverlayView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animation);
    }

    @Override
    protected final void init(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.exercise_loading_view, this, true);
        // Injection must follow the inflate, since the injected ids live in the inflated layout.
        ViewInjector.inject(this, this);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to init is cast to FbActivity, so the overlay must be built
                // with such an activity as its context.
                fadeOut((FbActivity) context);
            }
        });
    }

    public static boolean isShowing() {
        return activeCount > 0;
    }
}
