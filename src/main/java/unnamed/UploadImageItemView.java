package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

public class UploadImageItemView extends  ImageItemBaseView
{
    @ViewId(R.id.image_image)
    public AsyncImageView imageView;
    @ViewId(R.id.image_status)
    ImageView checkIcon;
    @ViewId(R.id.upload_mask)
    View uploadingMask;
	
	public UploadImageItemView(Context paramContext)
	{
		// The image is clickable by default.
		this(paramContext, true);
	}
	
	public UploadImageItemView(Context paramContext, boolean paramBoolean)
	{
		super(paramContext);
		// imageView is read right after super(); it is assigned by ViewInjector.inject in
		// initView.
		imageView.setClickable(paramBoolean);
	}
	
	@Override
	protected final void initView(Context paramContext, LayoutInflater paramLayoutInflater, AttributeSet paramAttributeSet)
	{
		super.initView(paramContext, paramLayoutInflater, paramAttributeSet);
		paramLayoutInflater.inflate(R.layout.view_upload_image_item, this, true);
		ViewInjector.inject(this, this);
		imageView.setOnClickListener(new UploadImageClickListener(this));
		imageView.setAdjustViewBounds(true);
		imageView.applyDefaultStyle();
		item = new ImageGalleryActivity.ImageGalleryItem();
		// New items start at NONE, the only status ImageUploadPanel.uploadPending sends.
		item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
		item.setShowUploadedIcon(true);
	}
	
	public final void bindItem(ImageGalleryActivity.ImageGalleryItem paramImageGalleryItem, int paramInt1, int paramInt2)
	{
    	// Keeps the given item itself, so status changes made here show in the caller's item.
    	item=paramImageGalleryItem;
    	// A local uri takes priority over a remote image id.
    	if(!TextUtils.isEmpty(paramImageGalleryItem.getUriString()))
    		setLocalImage(paramImageGalleryItem.getUriString(), paramInt1, paramInt2);
    	else
    		setRemoteImage(paramImageGalleryItem.getImageId(), paramImageGalleryItem.getBaseUrl(), paramInt1, paramInt2);
    	// setRemoteImage already marks remote images; this covers local images bound as UPLOADED.
    	if(paramImageGalleryItem.getStatus() == ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED)
    		markUploaded(paramImageGalleryItem.getImageId());
    }

	public final void setLocalImage(String uriString, int paramInt1, int paramInt2)
	{
		item.setUriString(uriString);
		Uri paramUri=Uri.parse(uriString);
		AsyncImageView asyncImageView=imageView;
		asyncImageView.setPreviewImage(R.drawable.image_loading_placeholder);
		asyncImageView.mode = AsyncImageView.Mode.LOCAL;
		String cacheKey = ImageFileUtils.getLocalImageKey(paramUri, paramInt1, paramInt2, false);
		Bitmap localBitmap = AsyncImageView.getImageCache().getBitmap(cacheKey);
		// On a cache hit the bitmap is shown at once and no load task starts.
		if (localBitmap != null)
		{
			asyncImageView.setImageBitmap(localBitmap);
			asyncImageView.setImageLoaded(true);
		}
		else
		{
			asyncImageView.loadLocal(new LocalImageLoadTask(asyncImageView, asyncImageView, paramUri, paramInt1, paramInt2));
		}
		// A local image's preview url is the cache key, not a network url.
		item.setPreviewUrl(cacheKey);
	}

	public final void setRemoteImage(String paramString1, String paramString2, int paramInt1, int paramInt2)
	{
		item.setImageId(paramString1);
		item.setBaseUrl(paramString2);
		String scaledUrl=ImageUrls.getScaledUrl(paramString2, paramInt1, paramInt2, false);
		imageView.loadImage(scaledUrl, R.drawable.image_loading_placeholder);
		item.setPreviewUrl(scaledUrl);
		// A remote image is already on the server, so it is always marked uploaded.
		markUploaded(paramString1);
	}

    public ImageView getImageView()
    {
        return imageView;
    }

    public void setImageLoadedCallback(ImageLoadedCallback callback)
    {
    	this.imageView.setImageLoadedCallback(callback);
	}

    public void setShowUploadedIcon(boolean show)
    {
        this.item.setShowUploadedIcon(show);
    }
    
    public final void markUploaded(String id)
    {
    	// Status changes even when the icon is hidden; the mask and check icon change only when
    	// isShowUploadedIcon is true.
    	this.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED);
    	if(this.item.isShowUploadedIcon()){
	    	this.uploadingMask.setVisibility(View.GONE);
        	this.checkIcon.setVisibility(View.VISIBLE);
    	}
    	this.item.setImageId(id);
    }
    
	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyImage(checkIcon, R.drawable.image_uploaded_check);
    }
}
