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
	boolean loaded=false;
	String imageUrl;

	@Override
	protected final void initView(Context paramContext, LayoutInflater paramLayoutInflater, AttributeSet paramAttributeSet)
	{
		super.initView(paramContext, paramLayoutInflater, paramAttributeSet);
		paramLayoutInflater.inflate(R.layout.view_addon_image_item, this, true);
		ViewInjector.inject(this, this);
		maskView.setOnClickListener(new AddonImageMaskClickListener(this));
		imageView.setOnClickListener(new AddonImageClickListener(this));
		imageView.setAdjustViewBounds(true);
		imageView.applyDefaultStyle();
		item = new ImageGalleryActivity.ImageGalleryItem();
		// Starts as UPLOADED with the uploaded icon off, where UploadImageItemView starts at NONE.
		item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED);
		item.setShowUploadedIcon(false);
	}
	
	public final void setImage(String paramString1, String paramString2, int j, int k, boolean flag)
    {
    	this.maskView.setVisibility(View.GONE);
		this.item.setImageId(paramString1);
        this.item.setBaseUrl(paramString2);
        // cap the requested width
        if (j > BaseConfig.maxImageWidth)
        {
            j = BaseConfig.maxImageWidth;
            // Height drops to 0 whenever width is capped, so the old height never goes with the
            // smaller width.
            k = 0;
        }
        // paramString1 is reused; from here on it holds the scaled url, not the image id.
        paramString1 = ImageUrls.getScaledUrl(paramString2, j, k, false);
        this.imageView.setImageLoadedCallback(new AddonImageLoadedCallback(this, flag));
        AsyncImageView localAsyncImageView = this.imageView;
        localAsyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        localAsyncImageView.loadImage(paramString1, R.drawable.image_loading_placeholder);
        this.item.setPreviewUrl(paramString1);
    }
    
    public final void uploadImage(String paramString)
    {
    	// The url is always stored. Before loaded is true nothing else happens. After that, an
    	// empty url clears the scratch svg and any other url is loaded into it.
    	imageUrl = paramString;
    	if (!this.loaded)
    		return;
    	if (StringUtils.isEmpty(paramString))
    		scratchView.setSvg(null);
    	else
    		new SvgLoader().load(paramString, new ScratchSvgLoadedCallback(this));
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

	public AddonImageItemView(Context paramContext)
	{
		super(paramContext);
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyViewTheme(imageView);
		getThemePlugin().applyImage(maskView, R.drawable.addon_image_mask);
	}
}
