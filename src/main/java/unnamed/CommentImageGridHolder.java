/*
 * Holds the injected views of one feedback comment row and builds the image thumbnails for it. The
 * ImageStripController base calls createItem to make each thumbnail and openGallery when a
 * thumbnail asks for the gallery. The adapter fills the text views and calls setImageUrls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * The injected fields are assigned by ViewInjector in the adapter's newView. They stay null until
 * that happens.
 */
final class CommentImageGridHolder extends ImageStripController {

    @InjectView(id = R.id.feedback_item_content)
    TextView contentText;
    @InjectView(id = R.id.feedback_item_time)
    TextView timeText;
    @InjectView(id = R.id.feedback_detail_comment_header)
    TextView correctionHeader;
    @InjectView(id = R.id.feedback_detail_comment_kefu)
    TextView kefuTag;

    /**
     * The adapter that created this holder. Nothing in the methods here reads it.
     */
    final FeedbackCommentAdapter owner;
    private Context context;

    /**
     * The context must be an Activity, because openGallery casts it to one.
     */
    public CommentImageGridHolder(FeedbackCommentAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Creates a thumbnail of the given size, adds it to the base's container and item list, and
     * returns it to the base.
     */
    @Override
    protected final ImageStripItem createItem(int width, int height) {
        ImageStripItem imageStrip = new ImageStripItem(context);
        imageStrip.setDelegate(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // Every thumbnail gets the same left margin and no other margin, so the first one is also
        // offset from the container's edge.
        lp.setMargins(ImageStripItem.getItemMargin(), 0, 0, 0);
        container.addView(imageStrip, lp);
        items.add(imageStrip);

        // 设置imageStrip里imageview的缩放，默认是拉伸充满
        ImageView imageView = imageStrip.getImageView();
        // The image fills its item in both directions, and FIT_XY then stretches the picture to
        // that box without keeping its aspect ratio.
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageViewParams);

        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        imageView.setScaleType(scaleType);

        // The callback receives this item's own image view.
        imageStrip.setImageLoadedCallback(new ImageViewLoadedCallback(imageView));

        return imageStrip;
    }

	@Override
	protected final void openGallery(ImageGalleryActivity.ImageGalleryData galleryData) {
        // Opens the gallery with the data built by the base. The context given to the constructor
        // must be an Activity.
        AwardDetailLauncher.openImageGallery((Activity)context, galleryData, false, false, false);
	}
}
