/*
 * Carries one piece of shared content (share info, an optional local or remote image, and optional
 * overriding title and description) from the share dialog to the chosen target. The dialog's
 * callback forwards each choice to a shareTo method, which calls run. run starts a ShareTask that
 * loads the info in the background and fetches the image and a 152-pixel thumbnail, and its
 * onShared calls send. send goes either to WeChatShare for the two WeChat modes or to an
 * ACTION_SEND intent for everything else, and then always reports through finished. The fields are
 * shared state across these steps, so whatever was set by share(...) or shareWithImage stays in
 * effect for later shares on the same agent.
 */
package com.vallenix.android.s.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.uni.UniApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ApiRequest;
import unnamed.AppState;
import unnamed.BitmapUtils;
import unnamed.JsonMapper;
import unnamed.LogUtils;
import unnamed.ResourceCache;
import unnamed.ShareCallback;
import unnamed.ShareDialog;
import unnamed.ShareDialog2;
import unnamed.ShareTask;
import unnamed.StringUtils;
import unnamed.WeChatShare;

/**
 * Shares one thing: a page whose ShareInfo comes from createShareInfoRequest() (if the
 * subclass gives one), or an image (a url or a local file). share(...) opens the share dialog;
 * shareTo...() sends to one target: WeChat through WeChatShare, other apps through ACTION_SEND.
 * Loading the info and the pictures runs in a ShareTask, off the main thread.
 */
public class ShareAgent {
    /**
     * Its constant names must match ShareChannel's, because finished converts between them by
     * name.
     */
    public enum ShareMode {
        WECHAT, MOMENTS, QQ, QZONE, WEIBO, OTHER
    }

    /**
     * Set by either loadShareInfo, by the image-url share or by shareWithImage; release clears it.
     */
    private ShareInfo shareInfo;
    private File localImage;
    /**
     * When true, the image dialog is used and the WeChat targets send the picture instead of a
     * webpage.
     */
    private boolean imageShare;
    /**
     * When non-null, title and description override the share info's own title and description in
     * send.
     */
    private String title;
    private String description;
    /**
     * Only the image-url share sets it; when null, finished reports only to onShareFinished.
     */
    private ShareCallback resultCallback;
    /**
     * Holds the most recently started task, so release cancels only that one.
     */
    private AsyncTask<?, ?, ?> task;
    /**
     * Once set, a late info load no longer calls onShareInfoLoaded.
     */
    private boolean released;

    /** Loads the share info on the calling thread (a background one). */
    public static void loadShareInfo(ShareAgent agent, FbActivity activity)
            throws ApiException, RequestAbortedException {
        // This runs syncCall, which blocks, so it must not be called on the main thread. When the
        // subclass gives no request, any shareInfo already held is kept.
        ApiRequest request = agent.createShareInfoRequest();
        if (request != null) {
            agent.shareInfo = JsonMapper.fromJson((String) request.syncCall(), ShareInfo.class);
        }
    }

    public static ShareInfo getShareInfo(ShareAgent agent) {
        return agent.shareInfo;
    }

    /** The request for the share info; null when the agent is given what it shares. */
    protected ApiRequest createShareInfoRequest() {
        return null;
    }

    protected void onShareInfoLoaded(ShareInfo shareInfo) {
    }

    /** The parameter a share info request sends for a platform; agents that load share info give theirs. */
    protected String buildShareParameter(String platform, boolean isImageSupported) {
        return null;
    }

    protected String getShareImageUrl(ShareInfo shareInfo) {
        return shareInfo == null ? null : shareInfo.getImageUrl();
    }

    /** After each share; platform is the ShareMode's name. */
    public void onShareFinished(boolean success, String platform) {
    }

    /** Loads the share info in the background, then tells onShareInfoLoaded. */
    public void loadShareInfo(final FbActivity activity) {
        // Any load error is only logged, and the task then returns whatever shareInfo already
        // holds, possibly null.
        task = new AsyncTask<Void, Void, ShareInfo>() {
            @Override
            protected ShareInfo doInBackground(Void... params) {
                try {
                    loadShareInfo(ShareAgent.this, activity);
                } catch (Exception e) {
                    LogUtils.error(ShareAgent.this, "share info", e);
                }
                return shareInfo;
            }

            @Override
            protected void onPostExecute(ShareInfo info) {
                // A cancelled AsyncTask skips onPostExecute; this check also covers a release that
                // happens after the result has been computed.
                if (!released) {
                    onShareInfoLoaded(info);
                }
            }
        }.execute();
    }

    public void release() {
        released = true;
        if (task != null) {
            task.cancel(true);
        }
        // The agent is not meant to share after this, since the info is gone and released stays
        // true.
        shareInfo = null;
    }

    public void share() {
        // Uses whatever activity AppState currently holds as its front activity.
        share(AppState.getInstance().activity);
    }

    /** Opens the share dialog: every target for a page, the chat apps for an image. */
    public void share(final FbActivity activity) {
        // Each dialog choice is forwarded with imageShare read at tap time, so the image flag set
        // before share() decides how WeChat, Moments and Qzone send.
        ShareCallback forward = new ShareCallback() {
            @Override
            public void onShareToWechat() {
                shareToWechat(activity, imageShare);
            }

            @Override
            public void onShareToMoments() {
                shareToMoments(activity, imageShare);
            }

            @Override
            public void onShareToQzone() {
                shareToQzone(activity, imageShare);
            }

            @Override
            public void onShareToWeibo() {
                shareToWeibo(activity);
            }

            @Override
            public void onShareToQq(String packageName, String activityName) {
                shareToQq(activity, packageName, activityName);
            }

            @Override
            public void onShareToApp(String packageName, String activityName) {
                shareToApp(activity, packageName, activityName);
            }
        };
        forward.bindDialog(activity.dialogManager.showDialog(imageShare ? ShareDialog2.class : ShareDialog.class));
    }

    public void share(FbActivity activity, String title, String description) {
        this.title = title;
        this.description = description;
        share(activity);
    }

    /** Shares the image at imageUrl; callback hears how it ended. */
    public void share(FbActivity activity, String imageUrl, ShareCallback callback) {
        // Replaces any loaded share info with one built from imageUrl alone, so this agent's own
        // request info is not used.
        shareInfo = new ShareInfo(null, null, null, imageUrl);
        imageShare = true;
        resultCallback = callback;
        share(activity);
    }

    public void shareWithImage(FbActivity activity, String title, String description, Uri image) {
        // The file path is taken from the Uri's path. A local image takes priority over any image
        // url in run.
        localImage = new File(image.getPath());
        imageShare = true;
        // Keeps a share info loaded earlier; otherwise an empty one is made so that send always
        // has an info to read.
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
        }
        share(activity, title, description);
    }

    public void shareToWechat(FbActivity activity, boolean asImage) {
        run(activity, ShareMode.WECHAT, asImage, null, null);
    }

    public void shareToMoments(FbActivity activity, boolean asImage) {
        run(activity, ShareMode.MOMENTS, asImage, null, null);
    }

    public void shareToQzone(FbActivity activity, boolean asImage) {
        // Qzone and Weibo have fixed packages and, not being WeChat modes, go out through
        // ACTION_SEND. Weibo never sends as an image.
        run(activity, ShareMode.QZONE, asImage, "com.tencent.mobileqq", null);
    }

    public void shareToWeibo(FbActivity activity) {
        run(activity, ShareMode.WEIBO, false, "com.sina.weibo", null);
    }

    public void shareToQq(FbActivity activity, String packageName, String activityName) {
        // QQ and other apps take the image flag from the agent and the component chosen in the
        // dialog.
        run(activity, ShareMode.QQ, imageShare, packageName, activityName);
    }

    public void shareToApp(FbActivity activity, String packageName, String activityName) {
        run(activity, ShareMode.OTHER, imageShare, packageName, activityName);
    }

    public void shareBitmapToImChat(Bitmap bitmap) {
        shareBitmap(bitmap, ShareMode.WECHAT, null);
    }

    public void shareBitmapToImTimeline(Bitmap bitmap) {
        shareBitmap(bitmap, ShareMode.MOMENTS, null);
    }

    public void shareBitmapToQQ(Bitmap bitmap) {
        shareBitmap(bitmap, ShareMode.QQ, "com.tencent.mobileqq");
    }

    public void shareBitmapToWeibo(Bitmap bitmap) {
        shareBitmap(bitmap, ShareMode.WEIBO, "com.sina.weibo");
    }

    private void shareBitmap(Bitmap bitmap, ShareMode mode, String packageName) {
        // The time-stamped name keeps each shared bitmap in its own cache file; this write runs on
        // the calling thread.
        File file = new File(UniApplication.getInstance().getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure is reported as a failed share for that mode and nothing is sent.
            finished(mode, e);
            return;
        }
        // Bitmap shares carry an empty ShareInfo and no thumbnail, so the file is the content; the
        // agent's title and description still apply if set.
        send(AppState.getInstance().activity, mode, new ShareInfo(), file, null, packageName, null);
    }

    /** Loads what the share needs in a ShareTask, then sends it. */
    private void run(final FbActivity activity, final ShareMode mode, final boolean asImage,
                     final String packageName, final String activityName) {
        task = new ShareTask(this, activity) {
            private File image;
            private Bitmap thumb;

            @Override
            protected ShareInfo doInBackground(ShareMode... modes) {
                // The base ShareTask produces the info. When it gives null, no image or thumbnail
                // is loaded and null is returned.
                ShareInfo info = super.doInBackground(modes);
                if (info != null) {
                    image = localImage;
                    String imageUrl = getShareImageUrl(info);
                    // A remote image is fetched only when sending as an image and no local image
                    // was given.
                    if (image == null && asImage && StringUtils.isNotEmpty(imageUrl)) {
                        image = fetch(imageUrl);
                    }
                    // Without a thumb url, the thumbnail is cut from the share image itself. With
                    // neither, thumb stays null.
                    File thumbFile = StringUtils.isEmpty(info.getThumbUrl()) ? image : fetch(info.getThumbUrl());
                    thumb = thumbFile == null ? null : decodeThumb(thumbFile);
                }
                return info;
            }

            @Override
            public void onShared(ShareInfo info) {
                send(activity, mode, info, image, thumb, packageName, activityName);
            }
        }.execute(mode);
    }

    private static Bitmap decodeThumb(File file) {
        try {
            // Decodes the file scaled to 152 by 152; a decode failure is logged and gives no
            // thumbnail rather than failing the share.
            return BitmapUtils.decodeScaled(Uri.fromFile(file), 152, 152, true, true);
        } catch (IOException e) {
            LogUtils.error(ShareAgent.class, file.getPath(), e);
            return null;
        }
    }

    private static File fetch(String url) {
        try {
            // Any fetch error is logged and gives null, so the share continues without that
            // picture.
            return ResourceCache.getInstance().fetch(url, false);
        } catch (Exception e) {
            LogUtils.error(ShareAgent.class, url, e);
            return null;
        }
    }

    private void send(FbActivity activity, ShareMode mode, ShareInfo info, File image, Bitmap thumb,
                      String packageName, String activityName) {
        String title = this.title != null ? this.title : info.getTitle();
        String description = this.description != null ? this.description : info.getDescription();
        String url = info.getShareUrl();
        if (mode == ShareMode.WECHAT || mode == ShareMode.MOMENTS) {
            boolean timeline = mode == ShareMode.MOMENTS;
            // The picture is sent when this is an image share, or when there is no url to link to;
            // otherwise a webpage card with the thumbnail is sent.
            if (image != null && (imageShare || StringUtils.isEmpty(url))) {
                if (timeline) {
                    WeChatShare.shareImageToTimeline(Uri.fromFile(image), description);
                } else {
                    WeChatShare.shareImage(Uri.fromFile(image), description);
                }
            } else if (timeline) {
                WeChatShare.shareWebpageToTimeline(url, thumb, title, description);
            } else {
                WeChatShare.shareWebpage(url, thumb, title, description);
            }
            // Success is reported as soon as WeChatShare has been called, so it says nothing about
            // what happened in WeChat.
            finished(mode, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With an activity name the intent targets that exact component. Otherwise it is limited
        // to the package, and a null package leaves the target open to any app that accepts the
        // send.
        if (activityName != null) {
            intent.setClassName(packageName, activityName);
        } else {
            intent.setPackage(packageName);
        }
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Description and url are joined with a space only when both are present. For example,
        // "Try this" and u give "Try this u", and a null description gives just u.
        StringBuilder text = new StringBuilder(description == null ? "" : description);
        if (url != null) {
            text.append(text.length() > 0 ? " " : "").append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
            finished(mode, null);
        } catch (ActivityNotFoundException e) {
            // No app can take the intent, so the share is reported as failed.
            finished(mode, e);
        }
    }

    private void finished(ShareMode mode, Exception error) {
        // onShareFinished always runs first. The result callback then gets both its plain and its
        // channel overloads, in that order.
        onShareFinished(error == null, mode.name());
        if (resultCallback == null) {
            return;
        }
        // valueOf throws IllegalArgumentException if ShareMode and ShareChannel names ever differ.
        ShareChannel channel = ShareChannel.valueOf(mode.name());
        if (error == null) {
            resultCallback.onSuccess();
            resultCallback.onSuccess(channel);
        } else {
            resultCallback.onFailure(new ApiException(error.getMessage(), error));
            resultCallback.onFailure(channel, error);
        }
    }
}
