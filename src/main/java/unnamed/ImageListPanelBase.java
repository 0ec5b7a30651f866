/*
 * Creates UploadImageItemView cells and adds each to the container and to items in the same order,
 * so items mirrors the row. addImage sizes a square cell from the screen width and gives it the
 * local image.
 */
package unnamed;

import android.net.Uri;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of image cells in a container: addImage puts a local image in a new cell.
 */
public abstract class ImageListPanelBase {
    private final FbActivity activity;
    protected final LinearLayout container;
    /**
     * createItem appends to this list and nothing here removes from it, so code that removes a
     * view must also drop it from items.
     */
    public final List<UploadImageItemView> items = new ArrayList<UploadImageItemView>();
    /**
     * Copied from BaseConfig at construction; changing it later only affects thumbnails sized
     * afterwards.
     */
    public int sidePadding = BaseConfig.horizontalPadding;

    public ImageListPanelBase(FbActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public FbActivity getActivity() {
        return activity;
    }

    /** Four cells fit across the screen, within the side paddings. */
    public int getThumbnailSize() {
        // Example: a 1080px screen with 30px padding gives (1080 - 60) / 4 = 255px; integer
        // division drops any remainder.
        return (LotteryLayoutConfig.getScreenWidth() - 2 * sidePadding) / 4;
    }

    public UploadImageItemView createItem(int width, int height) {
        UploadImageItemView view = new UploadImageItemView(activity);
        // The width and height are pixels in the LayoutParams.
        container.addView(view, new LinearLayout.LayoutParams(width, height));
        items.add(view);
        return view;
    }

    public UploadImageItemView addImage(Uri uri) {
        int size = getThumbnailSize();
        UploadImageItemView view = createItem(size, size);
        // uri must not be null; its string form and the square size go to the cell.
        view.setLocalImage(uri.toString(), size, size);
        return view;
    }
}
