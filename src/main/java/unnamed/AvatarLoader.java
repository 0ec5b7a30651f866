/*
 * Puts the signed-in account's avatar on a TextView or ImageView. If a bitmap is cached, it is
 * scaled, rounded and set; if not, a fixed placeholder icon is shown. fetchAvatar passes a URL
 * built from an image id to AvatarFetchApi, and loadAvatar runs an AvatarPlaceholderTask through
 * executeTask. On Honeycomb and later, every task started here shares one single-thread executor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AvatarLoader {

    /**
     * There is only one worker thread, so avatar tasks started through executeTask run one after
     * another in the order they were submitted.
     */
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    static void fetchAvatar(FbActivity activity, View avatarView, String imageId) {
        // ImageUrls turns the image id into a URL before the request is built, and the same
        // activity is used both to build the call and to run it.
        new AvatarFetchApi(ImageUrls.toImageUrl(imageId), activity, avatarView).call(activity);
    }

    public static void applyUserAvatar(Context context, View avatarView) {
        // A null context or null view makes this a no-op, and no placeholder is set either.
        if (context != null && avatarView != null) {
            // The lookup key comes from the account, so only the current user's avatar can be
            // found here.
            Bitmap bitmap = BitmapCache.getInstance().get(AccountManager
                    .getInstance().getAvatarKey());
            if (bitmap != null) {
                // The bitmap is scaled to a square of ICON_WIDTH on both sides whatever its aspect
                // ratio, with filtering turned on for smoother scaling.
                Bitmap newBitmap = Bitmap
                        .createScaledBitmap(bitmap, DrawableSizes.ICON_WIDTH,
                                DrawableSizes.ICON_WIDTH, true);
                // A TextView gets the avatar as its left compound drawable. A view that is neither
                // a TextView nor an ImageView is left unchanged.
                if (avatarView instanceof TextView) {
                    BitmapDrawable drawable = new BitmapDrawable(
                            context.getResources(),
                            BitmapUtils.toRoundBitmap(newBitmap));
                    ((TextView) avatarView).setCompoundDrawablesWithIntrinsicBounds(
                            drawable, null, null, null);
                } else if (avatarView instanceof ImageView) {
                    ((ImageView) avatarView).setImageBitmap(
                            BitmapUtils.toRoundBitmap(newBitmap));
                }
            } else {
                // A cache miss falls back to the same placeholder icon that setPlaceholderIcon
                // uses elsewhere.
                setPlaceholderIcon(avatarView);
            }
        }
    }

    public static void loadAvatar(FbActivity activity, View avatarView) {
        AsyncTask task = new AvatarPlaceholderTask(activity, avatarView);
        executeTask(task);
    }

    static void setPlaceholderIcon(View avatarView) {
        if (avatarView != null) {
            if (avatarView instanceof TextView) {
                ((TextView) avatarView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.action_bar_mine_icon, 0, 0, 0);
            } else if (avatarView instanceof ImageView) {
                ((ImageView) avatarView).setImageResource(R.drawable.action_bar_mine_icon);
            }
        }
    }

    /**
     * executeOnExecutor needs API 11, so the lint check is suppressed and the SDK test below
     * guards the call.
     */
    @SuppressLint("NewApi")
    private static void executeTask(AsyncTask<Void, Void, Bitmap> task) {
        // A null task is ignored.
        if (task != null) {
            if (!SdkUtils.isBeforeHoneycomb()) {
                task.executeOnExecutor(backgroundExecutor);
            } else {
                task.execute();
            }
        }
    }
}
