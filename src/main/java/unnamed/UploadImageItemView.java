/*
 * One tile in the upload panel, showing either a local image from a uri or a remote one from an
 * image id, with an uploading mask and a check icon. Its ImageGalleryItem is created in initView
 * with status NONE or replaced in bindItem, and the panel and upload callbacks change its status.
 * markUploaded is the only place here that sets UPLOADED.
 */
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
	
	public UploadImageItemView(Context context)
	{
		this(context, true);
	}
	
	/**
	 * setOnClickListener in initView makes the image clickable, so this call must come after it
	 * for false to take effect.
	 */
	public UploadImageItemView(Context context, boolean clickable)
	{
		super(context);
		imageView.setClickable(clickable);
	}
	
	@Override
	protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs)
	{
		super.initView(context, inflater, attrs);
		inflater.inflate(R.layout.view_upload_image_item, this, true);
		ViewInjector.inject(this, this);
		imageView.setOnClickListener(new UploadImageClickListener(this));
		imageView.setAdjustViewBounds(true);
		imageView.applyDefaultStyle();
		item = new ImageGalleryActivity.ImageGalleryItem();
		item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
		item.setShowUploadedIcon(true);
	}
	
	public final void bindItem(ImageGalleryActivity.ImageGalleryItem galleryItem, int width, int height)
	{
    	// The caller's item object itself is kept, so later status changes are seen by whoever
    	// else holds it.
    	item=galleryItem;
    	// A non-empty uri string wins, so an item with both a uri and an image id shows the local
    	// file.
    	if(!TextUtils.isEmpty(galleryItem.getUriString()))
    		setLocalImage(galleryItem.getUriString(), width, height);
    	else
    		setRemoteImage(galleryItem.getImageId(), galleryItem.getBaseUrl(), width, height);
    	// For remote images setRemoteImage has already marked the item, so this repeats it with
    	// the same id.
    	if(galleryItem.getStatus() == ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED)
    		markUploaded(galleryItem.getImageId());
    }

	public final void setLocalImage(String uriString, int width, int height)
	{
		item.setUriString(uriString);
		Uri uri=Uri.parse(uriString);
		AsyncImageView asyncImageView=imageView;
		asyncImageView.setPreviewImage(R.drawable.image_loading_placeholder);
		asyncImageView.mode = AsyncImageView.Mode.LOCAL;
		// The key depends on width and height, so each size of one uri is cached separately; the
		// key is also stored as the preview url.
		String cacheKey = ImageFileUtils.getLocalImageKey(uri, width, height, false);
		Bitmap bitmap = AsyncImageView.getImageCache().getBitmap(cacheKey);
		if (bitmap != null)
		{
			asyncImageView.setImageBitmap(bitmap);
			asyncImageView.setImageLoaded(true);
		}
		else
		{
			asyncImageView.loadLocal(new LocalImageLoadTask(asyncImageView, asyncImageView, uri, width, height));
		}
		item.setPreviewUrl(cacheKey);
	}

	/**
	 * A remote image is already on the server, so the item is marked uploaded at once.
	 */
	public final void setRemoteImage(String imageId, String baseUrl, int width, int height)
	{
		item.setImageId(imageId);
		item.setBaseUrl(baseUrl);
		String scaledUrl=ImageUrls.getScaledUrl(baseUrl, width, height, false);
		imageView.loadImage(scaledUrl, R.drawable.image_loading_placeholder);
		item.setPreviewUrl(scaledUrl);
		markUploaded(imageId);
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
    	this.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED);
    	// With the icon turned off, status and id still change but the mask and check are left as
    	// they were.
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
