/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The level that timeline shares need; an installed WeChat is taken to support it. */
    static final int SUPPORTED_API = 0x21020001;

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here; the SDK uses it to verify the installed WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredId = appId;

            @Override
            public boolean registerApp(String id) {
                // Only stores the id, whereas the SDK also announces the registration to WeChat.
                registeredId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? SUPPORTED_API : 0;
            }

            /** Hands the message to WeChat's entry activity, as the SDK does. */
            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                // Unlike the SDK, the request's arguments are never checked first.
                if (!isWXAppInstalled()) {
                    return false;
                }
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("_mmessage_appPackage", context.getPackageName());
                extras.putString("_wxapi_appid", registeredId);
                Intent intent = new Intent()
                        .setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.plugin.base.stub.WXEntryActivity"))
                        .putExtras(extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
