/*
 * Handles the reply to an upload of a single item from ImageUploadPanel. On success, the first
 * returned ImageMeta marks the item views holding the first uri as uploaded. Local bitmaps are
 * then stored under the new image's preview and thumbnail urls. Refusal or failure resets those
 * items to NONE. onEnd, unless the upload was cancelled, calls uploadPending so items still NONE
 * are sent in a batch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.addon.ImageMeta;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

public final class SingleUploadCallback  extends ApiUploadTask{

	final ImageUploadPanel panel;
	
	public SingleUploadCallback(ImageUploadPanel panel, String folder)
	{
		super(folder);
		this.panel=panel;
	}
	
	@Override
	protected final void onSuccess(Object result)
	{
		ImageMeta[] metas = (ImageMeta[])result;
		// An empty reply leaves the items in their current status, since markUploaded is never
		// reached.
		if (metas.length ==0)
			return;
		Uri uri=getUri(0);
		String id=metas[0].getImageId();
		for(UploadImageItemView item:panel.items)
			if(uri.equals(item.getUri()))
				item.markUploaded(id);
		// pre-fill the cache with the local bitmaps under the uploaded image's urls
		try
		{
			// With a 1080 screen and a padding of 16 the preview width is 1048, with height 0 in
			// the url.
			int panelWidth =LotteryLayoutConfig.getScreenWidth()-2*panel.sidePadding;
			String url= ImageUrls.getImageUrl(id);
			String previewUrl= ImageUrls.getScaledUrl(url, panelWidth, 0, false);
			Bitmap previewBitmap = BitmapUtils.decodeScaledBitmap(uri, panelWidth, 2048, true);
			BitmapStore.getInstance().putBitmap(previewUrl, previewBitmap);
			String thumbUrl = ImageUrls.getScaledUrl(url, panel.getThumbnailSize(), panel.getThumbnailSize(), false);
			Bitmap thumbBitmap = BitmapUtils.decodeScaledBitmap(uri, panel.getThumbnailSize(), panel.getThumbnailSize(), false);
			BitmapStore.getInstance().putBitmap(thumbUrl, thumbBitmap);
		}
		catch (Throwable t)
		{
			LogUtils.error(panel, "", t);
		}
	}
	
	@Override
	protected final boolean onRefused(){
		clearSelection();
		ToastUtils.show(R.string.image_upload_refused);
		return true;
	}
	
	@Override
	protected final void onFailed(ApiException exception)
	{
		super.onFailed(exception);
		clearSelection();
	}
	
	private void clearSelection()
	{
		Uri uri =getUri(0);
		for(UploadImageItemView item:panel.items){
			if(uri.equals(item.getUri())){
				item.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
				item.uploadingMask.setVisibility(View.GONE);
				item.checkIcon.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected final void onBegin() {
		super.onBegin();
		panel.progressListener.onUploadStart();
	}
	
	@Override
	protected final void onEnd() {
		super.onEnd();
		panel.progressListener.onUploadEnd();
		// A cancelled upload stops the chain and only resets the flag.
		if(cancelled)
			panel.reloading=false;
		else
			panel.uploadPending();
	}
}
