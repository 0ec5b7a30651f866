package com.vallenix.android.uni.activity.addon;

import android.net.Uri;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.json.IJsonable;

import java.util.ArrayList;
import java.util.List;

/**
 * The image gallery screen. Here only the item type that image strips and upload panels share;
 * the screen itself (paging ImagePreviewFragment) comes with the questions area.
 */
public class ImageGalleryActivity extends FbActivity {
    /** The ImageGalleryData (JSON) the gallery pages through. */
    public static final String EXTRA_DATA = "image_gallery_data";

    /** The images a gallery shows, in order. */
    public static class ImageGalleryData implements IJsonable {
        private final List<ImageGalleryItem> items;

        public ImageGalleryData(int capacity) {
            items = new ArrayList<ImageGalleryItem>(capacity);
        }

        public void addItem(ImageGalleryItem item) {
            items.add(item);
        }

        public List<ImageGalleryItem> getItems() {
            return items;
        }
    }

    /** One image: a local file (uriString) and/or an uploaded one (imageId, baseUrl). */
    public static class ImageGalleryItem implements IJsonable {
        public enum Status {
            NONE, UPLOADING, UPLOADED
        }

        private Status status = Status.NONE;
        private boolean showUploadedIcon;
        private String imageId;
        private String baseUrl;
        private String uriString;
        private String previewUrl;

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public boolean isShowUploadedIcon() {
            return showUploadedIcon;
        }

        public void setShowUploadedIcon(boolean showUploadedIcon) {
            this.showUploadedIcon = showUploadedIcon;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getUriString() {
            return uriString;
        }

        public void setUriString(String uriString) {
            this.uriString = uriString;
        }

        public Uri getUri() {
            return uriString == null || uriString.length() == 0 ? null : Uri.parse(uriString);
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }
    }
}
