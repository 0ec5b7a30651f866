/*
 * Holds the upload item views and drives their uploads through each item's status: NONE while
 * pending, UPLOADING once added to a task, UPLOADED after success. uploadPending gathers every
 * NONE item into one BatchUploadCallback. The reloading flag keeps a second batch from starting
 * until a callback clears it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUploadPanel	extends ImageListPanelBase
{
    private ImageItemDelegate itemDelegate;
    public String folder;
    /**
     * The upload callbacks call it in onBegin and onEnd without a null check, so it must be set
     * before any upload starts.
     */
    public UploadProgressListener progressListener;
    boolean reloading;
	
	public ImageUploadPanel(FbActivity activity, LinearLayout container, String folder)
	{
		super(activity, container);
		itemDelegate = new UploadPanelItemDelegate(this);
		this.folder = folder;
	}

	@Override
	public final UploadImageItemView createItem(int width, int height)
	{
		UploadImageItemView itemView = super.createItem(width, height);
		itemView.setDelegate(itemDelegate);
		return itemView;
	}
	
	public final void uploadPending()
	{
		if (!NetworkUtils.isNetworkAvailable())
		{
			ToastUtils.show(R.string.upload_no_network);
			return;
		}
		// Set below and cleared by the callbacks, so further calls return here while a batch is
		// running.
		if (reloading)
			return;
		boolean flag = allUploaded();
		if (flag)
			return;
		LogUtils.debug(this, "reload");
		reloading=true;
		BatchUploadCallback callback=new BatchUploadCallback(this, folder);
		flag=false;
		for(UploadImageItemView view:items){
			boolean pending=false;
	        if (view.item.getStatus() == ImageGalleryActivity.ImageGalleryItem.Status.NONE)
	            pending = true;
			if (!pending)
				continue;
			LogUtils.trace(this);
	        uploadItem(callback, view);
	        flag = true;
		}
		// With no pending item the batch is never sent, so the flag is reset here instead of in a
		// callback.
		if (flag)
			callback.upload(this.getActivity());
		else
			reloading=false;
	}
	
	public final void uploadItem(ApiUploadTask task, UploadImageItemView itemView)
	{
		// Between this point and the reply, the item counts as neither pending nor uploaded.
		itemView.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.UPLOADING);
		itemView.uploadingMask.setVisibility(View.VISIBLE);
		try
		{
			Bitmap bitmap = BitmapUtils.decodeBitmap(itemView.getUri());
			InputStream stream=ImageFileUtils.compressToStream(this.getActivity(), bitmap);
			task.addFile(itemView.getUri(), stream);
		}
		catch (IOException e)
		{
			// On a read error the item returns to NONE with its mask hidden, so a later
			// uploadPending picks it up again.
			LogUtils.error(this, "", e);
			itemView.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
			itemView.uploadingMask.setVisibility(View.GONE);
		}
	}
	/**
	 * An empty list counts as all uploaded; any item still NONE or UPLOADING makes this false.
	 */
	public final boolean allUploaded(){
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
	
	/**
	 * False for an empty list; stops at the first item with status UPLOADING.
	 */
	public final boolean isUploading() {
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
