/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** An image file to send. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wximageobject_imagePath", imagePath);
    }
}
