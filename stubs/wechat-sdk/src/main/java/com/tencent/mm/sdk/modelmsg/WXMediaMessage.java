/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is another
 * app. Only the members this app calls, doing what the SDK does on the app's side: hand the
 * message to the WeChat app in an Intent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/** A message to WeChat: texts, a thumbnail (JPEG bytes) and the media itself. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** The media of a message writes itself into the Intent's extras. */
    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
