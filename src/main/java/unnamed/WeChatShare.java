/*
 * Sends images and web pages to the WeChat app, either to a chat or to the timeline, through the
 * WeChat SDK. Every share method creates and registers a fresh API object and does nothing when
 * WeChat is not installed. It builds the media message with buildMessage, with an optional
 * thumbnail. The request's transaction is the app identifier followed by the current time in
 * milliseconds. The app id is fixed once, at class load.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vallenix.android.uni.UniApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

/**
 * 微信为第三方应用提供的分享功能类。
 *
 */
public final class WeChatShare {
    private static final String transactionPrefix = AppInfo.getIdentifier();
    private static final String appId;

    static {
        // Release builds read the id from app settings, while debug builds use the literal id;
        // createApi also turns signature checking off in debug builds through its third argument.
        appId = !AppConfig.getInstance().isDebug() ? AppConfig.getInstance().settings.getWeChatAppId() : "wxThisIsADebugClient";
    }

    public static String getAppId() {
        return appId;
    }

    private static IWXAPI createApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(UniApplication.getInstance(), appId, !AppConfig.getInstance().isDebug());
        api.registerApp(appId);
        return api;
    }


    /**
     * The thumbnail is the image decoded at 152 by 152, and if decoding fails the message goes
     * without one. The session scene is set only when the installed app reports support level
     * 0x21020001 or higher; below that, the scene field is left unassigned.
     */
    public static void shareImage(Uri imageUri, String description) {
        IWXAPI api = createApi();
        if (api.isWXAppInstalled()) {
            WXImageObject mediaObject = new WXImageObject();
            mediaObject.setImagePath(imageUri.getPath());
            WXMediaMessage msg = buildMessage(null, description, loadCompressedImageData(imageUri), mediaObject);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transactionPrefix + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (api.getWXAppSupportAPI() >= 0x21020001) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    public static void shareWebpage(String url, Bitmap bitmap, String title, String description) {
        IWXAPI api = createApi();
        if (api.isWXAppInstalled()) {
            WXWebpageObject mediaObject = new WXWebpageObject();
            mediaObject.webpageUrl = url;
            // A null bitmap falls back to the launcher icon, so a web page share normally carries
            // a thumbnail.
            if (bitmap == null) {
                Resources res = UniApplication.getInstance().getResources();
                bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            }
            WXMediaMessage msg = buildMessage(title, description, bitmap, mediaObject);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transactionPrefix + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (api.getWXAppSupportAPI() >= 0x21020001) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    public static void shareImageToTimeline(Uri imageUri, String description) {
        IWXAPI api = createApi();
        // Timeline sharing needs support level 0x21020001 or higher; below it, this method sends
        // nothing, unlike the chat variants.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x21020001) {
            WXImageObject mediaObject = new WXImageObject();
            mediaObject.setImagePath(imageUri.getPath());
            WXMediaMessage msg = buildMessage(null, description, loadCompressedImageData(imageUri), mediaObject);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transactionPrefix + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    public static void shareWebpageToTimeline(String url, Bitmap bitmap, String title, String description) {
        IWXAPI api = createApi();
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x21020001) {
            WXWebpageObject mediaObject = new WXWebpageObject();
            mediaObject.webpageUrl = url;
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(UniApplication.getInstance().getResources(), R.drawable.ic_launcher);
            }
            WXMediaMessage msg = buildMessage(title, description, bitmap, mediaObject);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transactionPrefix + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Decodes the image scaled to 152 by 152; an IOException is swallowed and yields null, which
     * buildMessage treats as no thumbnail.
     */
    private static Bitmap loadCompressedImageData(Uri imageUri) {
        Bitmap compressedBitmap = null;
        try {
            compressedBitmap = BitmapUtils.decodeScaled(imageUri, 152, 152, true, true);
        } catch (IOException e) {
        }
        return compressedBitmap;
    }

    /**
     * Copies the title and description only when they are non-empty, and scales a non-null
     * thumbnail to 152 by 152, so a null or empty title or description leaves that message field
     * unset.
     */
    private static WXMediaMessage buildMessage(String title, String description, Bitmap thumb, WXMediaMessage.IMediaObject mediaObject) {
        WXMediaMessage msg = new WXMediaMessage();
        if (StringUtils.isNotEmpty(title)) {
            msg.title = title;
        }
        if (StringUtils.isNotEmpty(description)) {
            msg.description = description;
        }
        if (thumb != null) {
            msg.setThumbImage(BitmapUtils.scale(thumb, 152, 152));
        }
        msg.mediaObject = mediaObject;
        return msg;
    }
}
