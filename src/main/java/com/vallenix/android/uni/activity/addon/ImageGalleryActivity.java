/*
 * onCreate parses the image list from the intent and either builds the pager at once or first
 * loads the comment and builds it when that request ends. The pager adapter reads the same live
 * item list that deleteImage edits, and fragments reach back through the ImageGalleryHost methods
 * getComment, deleteImage and saveImage. After each delete the result is reset to the remaining
 * list.
 */
package com.vallenix.android.uni.activity.addon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.R;
import com.vallenix.android.s.homework.Comment;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.Config;
import unnamed.ImageCache;
import unnamed.ImageGalleryHost;
import unnamed.ImagePreviewFragment;
import unnamed.ImageUrls;
import unnamed.ImageUtils;
import unnamed.JsonMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The image gallery: pages through the images of EXTRA_DATA, one ImagePreviewFragment each,
 * which may delete (extras deletable, delete_confirm) or save (savable) them. With a comment id
 * (EXTRA_COMMENT_ID) the teacher's comment is loaded first and its scratches go over the images.
 * Deleting sets the remaining images as the result and closes the gallery when none are left.
 */
public class ImageGalleryActivity extends FbActivity implements ImageGalleryHost {
    /** The ImageGalleryData (JSON) the gallery pages through. */
    public static final String EXTRA_DATA = "image_gallery_data";
    /**
     * An absent extra or 0 means no comment; any other value starts a request before the pages are
     * shown.
     */
    public static final String EXTRA_COMMENT_ID = "comment_id";
    /**
     * Parsed once in onCreate. Its item list is shared with the adapter and edited in place by
     * deleteImage.
     */
    private ImageGalleryData data;
    /**
     * Null until the comment request succeeds, and always null when no comment id is given.
     */
    private Comment comment;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        pager = (ViewPager) findViewById(R.id.gallery_pager);
        data = JsonMapper.fromJson(getIntent().getStringExtra(EXTRA_DATA), ImageGalleryData.class);
        int commentId = getIntent().getIntExtra(EXTRA_COMMENT_ID, 0);
        if (commentId == 0) {
            showPages();
            return;
        }
        // The comment id is appended to the comments path and resolved by Config. The pager has no
        // adapter until this request ends.
        new ApiRequest(Config.getInstance().getUrl("/homework/comments/" + commentId), null) {
            @Override
            protected Object parseResponse(ApiResponse response) {
                return JsonMapper.fromJson(response.getText(), Comment.class);
            }

            @Override
            protected void onSuccess(Object result) {
                // Stored before showPages runs from onEnd, so fragments built afterwards can read
                // it through getComment.
                comment = (Comment) result;
            }

            @Override
            protected void onEnd() {
                // Pages are shown from onEnd, not onSuccess. If onSuccess was not reached, comment
                // is still null when fragments ask for it.
                showPages();
            }
        }.call(this);
    }

    private void showPages() {
        // The three flags default to false and are captured by every fragment the adapter creates.
        final boolean deletable = getIntent().getBooleanExtra("deletable", false);
        final boolean savable = getIntent().getBooleanExtra("savable", false);
        final boolean deleteConfirm = getIntent().getBooleanExtra("delete_confirm", false);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The list is read at the requested position, so after a delete the same position
                // yields the next image.
                return ImagePreviewFragment.newInstance(data.getItems().get(position), deletable, savable, deleteConfirm);
            }

            @Override
            public int getCount() {
                return data.getItems().size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so no fragment keeps showing a removed image.
                return POSITION_NONE;
            }
        });
    }

    @Override
    public Comment getComment() {
        return comment;
    }

    @Override
    public void deleteImage() {
        // Removes the image on the current page: with three images and page 1 showing, images 0
        // and 2 remain.
        data.getItems().remove(pager.getCurrentItem());
        // The whole remaining list goes back under EXTRA_DATA, the key it came in on, so the
        // caller can parse it the same way. Each delete replaces the previous result.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA, JsonMapper.toJson(data)));
        // Removing the last image closes the gallery instead of leaving an empty pager.
        if (data.getItems().isEmpty()) {
            finish();
        } else {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void saveImage(ImageGalleryItem item) {
        // The bitmap is taken from the image cache under the scaled URL built from the item's base
        // URL, then saved under a name made from the image id plus .png.
        Bitmap bitmap = ImageCache.getInstance().get(ImageUrls.getScaledUrl(item.getBaseUrl(), 2048, 2048, true));
        ImageUtils.saveBitmap(this, bitmap, item.getImageId() + ".png");
    }

    /** The images a gallery shows, in order. */
    public static class ImageGalleryData implements IJsonable {
        /**
         * The field is final, but getItems hands out this live list, which deleteImage edits.
         */
        private final List<ImageGalleryItem> items;

        /**
         * capacity only sizes the backing list at creation; the list starts empty.
         */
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

        /**
         * New items start as NONE.
         */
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
            // A null or empty string gives null instead of being parsed.
            return uriString == null || uriString.length() == 0 ? null : Uri.parse(uriString);
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String writeJson() {
            // Serialises this item alone through JsonMapper.
            return JsonMapper.toJson(this);
        }
    }
}
