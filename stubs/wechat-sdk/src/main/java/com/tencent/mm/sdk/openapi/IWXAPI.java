/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level the installed WeChat supports; 0 when it is not installed. */
    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
