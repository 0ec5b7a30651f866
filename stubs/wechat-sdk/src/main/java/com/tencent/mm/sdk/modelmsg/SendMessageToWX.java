/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** Sending a message to a chat (session) or to the moments (timeline). */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene = WXSceneSession;

        public void toBundle(Bundle bundle) {
            bundle.putString("_wxapi_basereq_transaction", transaction);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            bundle.putString("_wxobject_title", message.title);
            bundle.putString("_wxobject_description", message.description);
            bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
            if (message.mediaObject != null) {
                message.mediaObject.serialize(bundle);
            }
        }
    }
}
