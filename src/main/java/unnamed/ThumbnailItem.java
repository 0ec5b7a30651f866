/*
 * Builds a thumbnail cell in code: a RelativeLayout holder that fills the item, with an
 * AsyncImageView inside it. The item keeps one ImageGalleryItem for its whole life and hands it to
 * the base view as item, so whatever callers write into imageData is what ImageItemBaseView works
 * with. A tap on the image is forwarded to the base view's delegate as onImageClick with this
 * item.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * A square thumbnail of one image (imageData) in an image strip; a tap tells the delegate.
 */
public class ThumbnailItem extends ImageItemBaseView {
    public AsyncImageView imageView;
    public final ImageGalleryActivity.ImageGalleryItem imageData = new ImageGalleryActivity.ImageGalleryItem();

    public ThumbnailItem(Context context) {
        super(context);
        // Points the base view's item at the same object as imageData, so getData and the base
        // class always see one shared record.
        item = imageData;
    }

    /** The side of a thumbnail, 64dp in px. */
    public static int getSize() {
        // Converts 64dp to pixels each call, so the value follows the screen density.
        return LoadingViews.dpToPx(64);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        RelativeLayout holder = new RelativeLayout(context);
        // The holder matches the item's own size, and the image is added to it with the holder's
        // default layout.
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new AsyncImageView(context);
        holder.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delegate set, a tap is ignored.
                if (getDelegate() != null) {
                    getDelegate().onImageClick(ThumbnailItem.this);
                }
            }
        });
    }

    public ImageGalleryActivity.ImageGalleryItem getData() {
        return imageData;
    }
}
