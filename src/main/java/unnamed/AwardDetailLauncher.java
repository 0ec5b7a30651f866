package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * Opens screens from a screen.
 */
public final class AwardDetailLauncher {
    private AwardDetailLauncher() {
    }

    /** Starts intent; with finishCurrent the opening screen closes behind it. */
    public static void launch(Activity activity, Intent intent, boolean finishCurrent) {
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void launch(Activity activity, Class<? extends Activity> activityClass) {
        launch(activity, new Intent(activity, activityClass), false);
    }

    /** Opens the image gallery on data; the flags say whether images may be deleted (with a confirm) or saved. */
    public static void openImageGallery(Activity activity, ImageGalleryActivity.ImageGalleryData data,
                                        boolean deletable, boolean savable, boolean deleteConfirm) {
        activity.startActivity(new Intent(activity, ImageGalleryActivity.class)
                .putExtra(ImageGalleryActivity.EXTRA_DATA, JsonMapper.toJson(data)).putExtra("deletable", deletable)
                .putExtra("savable", savable).putExtra("delete_confirm", deleteConfirm));
    }
}
