/*
 * Shows one addon image loaded from a width-capped scaled url, with a mask overlay and an svg
 * scratch layer on top. initView builds the ImageGalleryItem this view describes, marked as
 * already uploaded but without the uploaded icon. setImage fills that item with the image id, the
 * base url and the url actually loaded. uploadImage stores the scratch svg url at once but only
 * fetches it once loaded is true, and hasImage reports whether such a url is stored.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.SvgScratchView;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

public final class AddonImageItemView extends	ImageItemBaseView
{
	@ViewId(R.id.addon_image)
    AsyncImageView imageView;
    @ViewId(R.id.img_scratch_view)
    SvgScratchView scratchView;
    @ViewId(R.id.masked_overlay)
    ImageView maskView;
	/**
	 * Starts false; while it is false, uploadImage records the url and does nothing else.
	 */
	boolean loaded=false;
	/**
	 * Last url given to uploadImage, stored even before loading; hasImage reads only this.
	 */
	String imageUrl;

	@Override
	protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs)
	{
		super.initView(context, inflater, attrs);
		inflater.inflate(R.layout.view_addon_image_item, this, true);
		ViewInjector.inject(this, this);
		maskView.setOnClickListener(new AddonImageMaskClickListener(this));
		imageView.setOnClickListener(new AddonImageClickListener(this));
		imageView.setAdjustViewBounds(true);
		imageView.applyDefaultStyle();
		item = new ImageGalleryActivity.ImageGalleryItem();
		item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED);
		item.setShowUploadedIcon(false);
	}
	
	public final void setImage(String imageId, String baseUrl, int width, int height, boolean masked)
    {
    	// The overlay is hidden on every call; whether the image is masked is handed to the loaded
    	// callback instead.
    	this.maskView.setVisibility(View.GONE);
		this.item.setImageId(imageId);
        this.item.setBaseUrl(baseUrl);
        // cap the requested width
        if (width > BaseConfig.maxImageWidth)
        {
            width = BaseConfig.maxImageWidth;
            // The caller's height is dropped along with the width change, so the two no longer
            // pair; with a cap of 720, 1080 by 800 becomes 720 by 0.
            height = 0;
        }
        String url = ImageUrls.getScaledUrl(baseUrl, width, height, false);
        this.imageView.setImageLoadedCallback(new AddonImageLoadedCallback(this, masked));
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.loadImage(url, R.drawable.image_loading_placeholder);
        // The preview url is the same scaled url that was loaded, so the gallery entry matches
        // what is shown.
        this.item.setPreviewUrl(url);
    }
    
    public final void uploadImage(String url)
    {
    	// The url is always stored. Before loaded is true nothing else happens. After that, an
    	// empty url clears the scratch svg and any other url is loaded into it.
    	imageUrl = url;
    	if (!this.loaded)
    		return;
    	if (StringUtils.isEmpty(url))
    		scratchView.setSvg(null);
    	else
    		new SvgLoader().load(url, new ScratchSvgLoadedCallback(this));
    }
    
    @Override
    public final boolean hasImage()
    {
    	return StringUtils.isNotEmpty(imageUrl);
    }
    
    public final ImageView getImageView()
    {
    	return imageView;
    }

	public AddonImageItemView(Context context)
	{
		super(context);
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyViewTheme(imageView);
		getThemePlugin().applyImage(maskView, R.drawable.addon_image_mask);
	}
}
