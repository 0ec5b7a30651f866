/*
 * Full-screen image viewer that closes on tap and reports how long it stayed in the foreground.
 * onCreate reads the url and display flags from the intent and uses the first source that yields
 * an image. For ".svg" urls that is a cached or freshly rendered bitmap; for other urls it is the
 * ImageManager cache, then the "image_id" drawable resource, then a GetImageApi download behind a
 * loading dialog. Save and share buttons appear through showActionButtons only once an image is
 * set, and only when "savable" or "sharable" was passed. lifeTime sums each resume-to-pause
 * stretch, survives recreation through the saved state and is returned by finish.
 */
package com.vallenix.android.uni.activity.addon;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.image.TouchImageView;

import unnamed.BroadcastConfig;
import unnamed.DeviceConfig;
import unnamed.DialogBroadcast;
import unnamed.GetImageApi;
import unnamed.ImageManager;
import unnamed.ImageUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ShareCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class ImageActivity extends BaseActivity {
    @ViewId(id = R.id.cover)
    protected View coverView;
    @ViewId(id = R.id.image)
    TouchImageView imageView;
    @ViewId(id = R.id.save_button)
    private TextView saveButton;
    @ViewId(id = R.id.share_button)
    private TextView shareButton;
    private boolean savable;
    private boolean sharable;
    String url;
    int lotteryCardType;
    int lotteryCardAwardId;
    private int imageId;
    private long lifeTime;
    private long resumeTime;
    ShareAgent shareAgent;
    /**
     * Share results become toasts. A null exception counts as a cancelled share; otherwise the
     * exception message is shown, or a generic failure text when the message is empty.
     */
    ShareCallback shareListener = new ShareCallback() {
        public final void onSuccess() {
            ToastUtils.show(R.string.share_success);
        }

        public final void onFailure(ApiException apiException) {
            if (apiException == null) {
                ToastUtils.show(R.string.share_canceled);
            } else if (StringUtils.isNotEmpty(apiException.getMessage())) {
                ToastUtils.show(apiException.getMessage());
            } else {
                ToastUtils.show(R.string.share_failed);
            }
        }
    };

    /**
     * Expects the image view to hold a BitmapDrawable, which is the case once setImageBitmap has
     * run; the save button only becomes visible after that. ImageManager derives the file name
     * from the url.
     */
    private void saveImage() {
        ImageUtils.saveBitmap(this, ((BitmapDrawable) this.imageView.getDrawable()).getBitmap(), ImageManager.getInstance().getFileName(this.url));
    }

    /**
     * Created on the first share and reused for later ones.
     */
    private ShareAgent getShareAgent() {
        if (this.shareAgent == null) {
            this.shareAgent = new ShareAgent() {
            };
        }
        return this.shareAgent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first foreground stretch starts here as well as in onResume, so the time before the
        // first pause is counted from creation.
        this.resumeTime = System.currentTimeMillis();
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.url = getIntent().getStringExtra("url");
        this.lotteryCardType = getIntent().getIntExtra("lottery_card_type", -1);
        this.lotteryCardAwardId = getIntent().getIntExtra("lottery_card_award_id", -1);
        // A cover color of 0 means no override, so the layout's background stays.
        int coverColor = getIntent().getIntExtra("cover_color", 0);
        if (coverColor != 0) {
            this.coverView.setBackgroundColor(coverColor);
        }
        if (!getIntent().getBooleanExtra("rotatable", false)) {
            // The screen is locked to portrait unless "rotatable" is set.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.savable = getIntent().getBooleanExtra("savable", false);
        this.sharable = getIntent().getBooleanExtra("sharable", false);
        // 0 means there is no fallback drawable resource.
        this.imageId = getIntent().getIntExtra("image_id", 0);
        // On recreation the time already spent is restored, so new stretches add to it instead of
        // starting from zero.
        if (bundle != null) {
            this.lifeTime = bundle.getLong("life_time", 0);
        }
        this.imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ImageActivity.this.finish();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                saveImage();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                getShareAgent().share(ImageActivity.this, ImageActivity.this.url, ImageActivity.this.shareListener);
            }
        });
        // The listeners are set before this check. Without a url the activity closes at once, and
        // finish still returns the life_time result.
        if (this.url == null) {
            finish();
            return;
        }
        ImageManager imageManager = ImageManager.getInstance();
        Bitmap bitmap;
        if (this.url.endsWith(".svg")) {
            // svg images are rendered at screen width and cached under their own key
            String cacheKey = this.url + "?full";
            // The "?full" suffix keeps the rendered svg apart from anything cached under the bare
            // url, so "a.svg" is stored as "a.svg?full". The bitmap goes into the cache only when
            // rendering succeeded.
            bitmap = imageManager.getBitmap(cacheKey);
            if (bitmap == null) {
                bitmap = imageManager.renderSvg(this.url, DeviceConfig.getScreenWidth(), 0.0f);
                if (bitmap != null) {
                    imageManager.putBitmap(cacheKey, bitmap);
                }
            }
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
                showActionButtons();
                return;
            }
            // If the svg could not be rendered, the viewer closes without showing anything.
            finish();
            return;
        }
        bitmap = ImageManager.getInstance().getBitmap(this.url);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            showActionButtons();
        } else if (this.imageId != 0) {
            this.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), this.imageId));
            showActionButtons();
        } else {
            // The download starts only when neither the cache nor a resource supplies an image.
            // The loading dialog shown here is dismissed in onEnd, and cancelling it closes the
            // activity through onBroadcast.
            this.dialogManager.showDialog(LoadingDialog.class, null);
            new GetImageApi(this.url) {
                @Override
                protected final void onSuccess(Object obj) {
                    Bitmap bitmap = (Bitmap) obj;
                    // A successful call that yields no bitmap is handled like a failure: it is
                    // logged, a toast is shown and the viewer closes.
                    if (bitmap == null) {
                        LogUtils.error(ImageActivity.this, "GetImageApi null, url=" + ImageActivity.this.url);
                        ToastUtils.show(R.string.error_get_image, false);
                        ImageActivity.this.finish();
                        return;
                    }
                    ImageActivity.this.imageView.setImageBitmap(bitmap);
                    // Caching under the plain url lets the next open of the same url skip the
                    // download.
                    ImageManager.getInstance().putBitmap(ImageActivity.this.url, bitmap);
                    ImageActivity.this.showActionButtons();
                }

                @Override
                protected final void onEnd() {
                    ImageActivity.this.dialogManager.dismissDialog(LoadingDialog.class);
                }

                @Override
                protected final void onFailed(ApiException apiException) {
                    LogUtils.error(ImageActivity.this, "GetImageApi failed, url=" + ImageActivity.this.url, apiException);
                    ToastUtils.show(R.string.error_get_image, false);
                    ImageActivity.this.finish();
                }

                @Override
                protected final boolean onHttpStatusException(HttpStatusException httpStatusException) {
                    // A 404 gets its own not-found toast, closes the viewer and returns true to
                    // report it as handled. Any other status is left to the superclass.
                    if (httpStatusException.getStatusCode() != 404) {
                        return super.onHttpStatusException(httpStatusException);
                    }
                    ToastUtils.show(R.string.error_image_not_found);
                    ImageActivity.this.finish();
                    return true;
                }
            }.call(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so that onCreate can restore the running total when the activity is recreated.
        bundle.putLong("life_time", this.lifeTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the stretch since the last resume; for example, resumed at 10000 ms and paused at
        // 13500 ms adds 3500 ms.
        this.lifeTime += System.currentTimeMillis() - this.resumeTime;
    }

    final void showActionButtons() {
        // Each button appears only when its flag is set; otherwise it keeps the visibility the
        // layout gives it.
        if (this.savable) {
            this.saveButton.setVisibility(View.VISIBLE);
        }
        if (this.sharable) {
            this.shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        // Subscribes to dialog cancellations in addition to the base actions, so onBroadcast can
        // react to the loading dialog.
        return super.configureReceiver().addAction("DIALOG_CANCELED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Only a cancellation of this activity's own loading dialog closes the viewer. Other
            // DIALOG_CANCELED broadcasts have no effect and are not passed to the superclass.
            if (new DialogBroadcast(intent).isFrom(this, LoadingDialog.class)) {
                finish();
            }
            return;
        }
        super.onBroadcast(intent);
    }

    @Override
    public void finish() {
        // Returns the total foreground time as "life_time", with RESULT_OK.
        Intent intent = new Intent();
        // Adds the current stretch before reporting; for example, a saved total of 3500 ms plus
        // 2000 ms since the last resume returns 5500 ms.
        this.lifeTime += System.currentTimeMillis() - this.resumeTime;
        intent.putExtra("life_time", this.lifeTime);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
