package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads its items into folder in batches, one batch at a time under the reloading flag.
 */
public final class ImageUploadPanel	extends ImageListPanelBase
{
    private ImageItemDelegate itemDelegate;
    public String folder;
    public UploadProgressListener progressListener;
    boolean reloading;
	
	public ImageUploadPanel(FbActivity paramFbActivity, LinearLayout paramLinearLayout, String paramString)
	{
		super(paramFbActivity, paramLinearLayout);
		itemDelegate = new UploadPanelItemDelegate(this);
		folder = paramString;
	}

	@Override
	public final UploadImageItemView createItem(int paramInt1, int paramInt2)
	{
		UploadImageItemView localUploadImageItemView = super.createItem(paramInt1, paramInt2);
		localUploadImageItemView.setDelegate(itemDelegate);
		return localUploadImageItemView;
	}
	
	public final void uploadPending()
	{
		// Checks in order: network, a batch already in flight, nothing left to send.
		if (!NetworkUtils.isNetworkAvailable())
		{
			ToastUtils.show(R.string.upload_no_network);
			return;
		}
		if (reloading)
			return;
		boolean flag = allUploaded();
		if (flag)
			return;
		LogUtils.debug(this, "reload");
		// Set before any file is added; BatchUploadCallback.onEnd clears it.
		reloading=true;
		BatchUploadCallback callback=new BatchUploadCallback(this, folder);
		flag=false;
		for(UploadImageItemView view:items){
			boolean pending=false;
	        // Only NONE items are sent; UPLOADING and UPLOADED ones are skipped.
	        if (view.item.getStatus() == ImageGalleryActivity.ImageGalleryItem.Status.NONE)
	            pending = true;
			if (!pending)
				continue;
			LogUtils.trace(this);
	        uploadItem(callback, view);
	        flag = true;
		}
		// No request is made when no item was pending.
		if (flag)
			callback.upload(this.getActivity());
		else
			reloading=false;
	}
	
	public final void uploadItem(ApiUploadTask paramApiUploadTask, UploadImageItemView paramUploadImageItemView)
	{
		// Marked UPLOADING and masked before the file is read, so isUploading reports it at once.
		paramUploadImageItemView.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADING);
		paramUploadImageItemView.uploadingMask.setVisibility(View.VISIBLE);
		try
		{
			Bitmap bitmap = BitmapUtils.decodeBitmap(paramUploadImageItemView.getUri());
			InputStream stream=ImageFileUtils.compressToStream(this.getActivity(), bitmap);
			paramApiUploadTask.addFile(paramUploadImageItemView.getUri(), stream);
		}
		catch (IOException localIOException)
		{
			LogUtils.error(this, "", localIOException);
			paramUploadImageItemView.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
			paramUploadImageItemView.uploadingMask.setVisibility(View.GONE);
		}
	}
	public final boolean allUploaded(){
		// An empty item list counts as all uploaded.
		boolean uploaded=true;
		for(UploadImageItemView view:items) {
			boolean matches=false;
			if(view.item.getStatus()==ImageGalleryActivity.ImageGalleryItem.Status.UPLOADED){
				matches=true;
			}
			if(!matches){
				uploaded=false;
				break;
			}
		}
		return uploaded;
	}
	
	public final boolean isUploading() {
		// An empty item list is not uploading.
		boolean uploading=false;
		for(UploadImageItemView view:items) {
			boolean matches=false;
			if(view.item.getStatus()==ImageGalleryActivity.ImageGalleryItem.Status.UPLOADING){
				matches=true;
			}
			if(matches){
				uploading=true;
				break;
			}
		}
		return uploading;
	}
}
