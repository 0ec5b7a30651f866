/*
 * Callback a guide page uses to hand out its image view once it is built.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Hears that a guide image page has made its image view.
 */
public interface GuideImageListener {
    void onImageReady(ImageView imageView);
}
