/*
 * Gets a picture from the gallery or the camera, depending on the intent action, and shows it in a
 * crop view. When the title bar's right text is tapped, the crop is scaled to 300x300 and
 * uploaded. After a successful upload it sets the new avatar image id, saves the bitmap for the
 * session in the background, broadcasts "update.avatar" and finishes. The camera output Uri is
 * kept in saved state, so it survives if the activity is recreated while the camera is open. A
 * cancelled or failed pick or capture finishes the activity.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.addon.ImageMeta;
import com.vallenix.android.s.ui.misc.CropImageView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AccountManager;
import unnamed.BitmapUtils;
import unnamed.ImageFileUtils;
import unnamed.ImageUrls;
import unnamed.LogUtils;
import unnamed.RequestHost;
import unnamed.SaveAvatarTask;
import unnamed.SdkUtils;
import unnamed.StringUtils;
import unnamed.TempFileManager;
import unnamed.TitleBarDelegate;
import unnamed.ToastUtils;
import unnamed.UpdateAvatarApi;
import unnamed.UploadImageApi;
import unnamed.ViewId;

public class ClipAvatarActivity extends BaseActivity {
    /**
     * A static single-thread executor, so avatar saves from all instances run one at a time in the
     * order they were submitted.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.crop_image_view)
    CropImageView cropImageView;

    private Uri imageUri;

    private TitleBarDelegate titleBarDelegate = new TitleBarDelegate() {
        @Override
        public void onRightTextClick() {
            uploadAvatar(cropImageView.getCroppedBitmap());
        }
    };

    /** Scales the clipped picture down and uploads it as the new avatar. */
    private void uploadAvatar(Bitmap bitmap) {
        try {
            // The crop is always scaled to exactly 300x300 with filtering, whatever its aspect
            // ratio.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            InputStream stream = ImageFileUtils.compressToStream(this, scaledBitmap);
            new UploadImageApi(ImageUrls.getImageUploadUrl(), stream) {
                @Override
                public void onSuccess(ImageMeta meta) {
                    onAvatarUploaded(scaledBitmap, meta);
                }
            }.call(this);
        }
        catch (Exception e) {
            // Any failure while scaling, compressing or starting the upload is only logged, and
            // the activity stays open.
            LogUtils.error(this, "", e);
        }
    }

    private void onAvatarUploaded(Bitmap bitmap, ImageMeta meta) {
        // Both the bitmap and the meta must be present; otherwise nothing is updated and the
        // activity stays open.
        if (bitmap != null && meta != null) {
            String imageId = meta.getImageId();
            new UpdateAvatarApi(imageId).call((RequestHost) null);
            String sessionId = AccountManager.getInstance().getSessionId();
            SaveAvatarTask saveTask = new SaveAvatarTask(sessionId, bitmap);
            // executeOnExecutor exists only from Honeycomb on; older systems use plain execute.
            if (!SdkUtils.isBeforeHoneycomb()) {
                saveTask.executeOnExecutor(executor, new Void[0]);
            }
            else {
                saveTask.execute(new Void[0]);
            }
            contextDelegate.sendBroadcast("update.avatar", null);
            finish();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_clip_avatar2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation only the stored Uri is restored, and no picker or camera is launched
        // again.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("uri");
        }
        else {
            Intent intent = getIntent();
            if (intent != null) {
                // Request code 1 is the gallery pick and 2 is the camera capture; onActivityResult
                // handles them by these codes.
                if (intent.getAction().equals("choose.picture")) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    try {
                        startActivityForResult(pickIntent, 1);
                    }
                    catch (Exception e) {
                        ToastUtils.show("没有可用的相册");
                    }
                }
                else if (intent.getAction().equals("take.picture")) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String sessionId = AccountManager.getInstance().getSessionId();
                    // The temp image file is keyed by session id, so with no session the activity
                    // finishes instead of starting the camera.
                    if (StringUtils.isEmpty(sessionId)) {
                        finish();
                        return;
                    }
                    imageUri = Uri.fromFile(TempFileManager.getInstance().getImageFile(sessionId));
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    try {
                        startActivityForResult(captureIntent, 2);
                    }
                    catch (Exception e) {
                        ToastUtils.show("没有可用的相机");
                    }
                }
            }
        }
        titleBar.setBackgroundResource(R.color.bg_black_half);
        titleBar.setDelegate(titleBarDelegate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUri != null) {
            outState.putParcelable("uri", imageUri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result reads the picked Uri from data. Cancelling, or any decode failure,
        // finishes the activity, and a failure also shows a toast.
        if (requestCode == 1) { // choose picture
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bitmap bitmap = BitmapUtils.decodeUri(data.getData(), 300, 300, false);
                    new StringBuilder("choose picture, width=").append(bitmap.getWidth()).append(
                            ", height=").append(bitmap.getHeight());
                    LogUtils.trace(this);
                    cropImageView.setImageBitmap(bitmap);
                }
                catch (Exception e) {
                    LogUtils.error(this, "", e);
                    ToastUtils.show("失败");
                    finish();
                }
            }
            else {
                finish();
            }
        }
        else if (requestCode == 2) { // take picture
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The camera wrote to the imageUri prepared in onCreate or restored from saved
                    // state.
                    Bitmap bitmap = BitmapUtils.decodeUri(imageUri, 300, 300, false);
                    new StringBuilder("take picture, width=").append(bitmap.getWidth()).append(
                            ", height=").append(bitmap.getHeight());
                    LogUtils.trace(this);
                    cropImageView.setImageBitmap(bitmap);
                    // Returning skips the finish below. A non-OK result or a decode failure falls
                    // through and closes the activity.
                    return;
                }
                catch (Exception e) {
                    LogUtils.error(this, "", e);
                    ToastUtils.show("失败");
                }
            }
            finish();
        }
    }

    @Override
    public final boolean isStatusBarTintEnabled() {
        return false;
    }
}
