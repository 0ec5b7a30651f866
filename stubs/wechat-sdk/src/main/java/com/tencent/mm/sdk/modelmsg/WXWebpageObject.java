/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** A web page to send. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }
}
