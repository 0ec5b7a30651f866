/*
 * Handles the reply to a batch upload that ImageUploadPanel.uploadPending builds from every
 * pending item. On success the i-th returned ImageMeta is paired with the i-th added uri, and each
 * item view with that uri is marked uploaded. Local bitmaps are then stored under the new image's
 * preview and thumbnail urls. On refusal or failure those items go back to status NONE with mask
 * and check hidden, and a failure also calls uploadPending again. onEnd clears the panel's
 * reloading flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.addon.ImageMeta;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

final class BatchUploadCallback  extends ApiUploadTask{

	final ImageUploadPanel panel;
	
	BatchUploadCallback(ImageUploadPanel panel, String folder)
	{
		super(folder);
		this.panel=panel;
	}
	
	@Override
	protected final void onSuccess(Object result)
	{
		ImageMeta[] metas = (ImageMeta[])result;
		for(int i = 0; i < metas.length; i++){
			Uri uri=getUri(i);
			String imageId=metas[i].getImageId();
			for(UploadImageItemView item:panel.items)
				if(uri.equals(item.getUri()))
					item.markUploaded(imageId);
			// pre-fill the cache with the local bitmaps under the uploaded image's urls
			try
			{
				// Preview width is the screen width less both side paddings, for example 1080 - 2
				// * 16 = 1048, and the url asks for height 0.
				int panelWidth =LotteryLayoutConfig.getScreenWidth()-2*panel.sidePadding;
				String url= ImageUrls.getImageUrl(imageId);
				String previewUrl= ImageUrls.getScaledUrl(url, panelWidth, 0, false);
				Bitmap previewBitmap = BitmapUtils.decodeScaledBitmap(uri, panelWidth, 2048, true);
				BitmapStore.getInstance().putBitmap(previewUrl, previewBitmap);
				String thumbUrl = ImageUrls.getScaledUrl(url, panel.getThumbnailSize(), panel.getThumbnailSize(), false);
				Bitmap tumbBitmap = BitmapUtils.decodeScaledBitmap(uri, panel.getThumbnailSize(), panel.getThumbnailSize(), false);
				BitmapStore.getInstance().putBitmap(thumbUrl, tumbBitmap);
			}
			catch (Throwable t)
			{
				// A decode or cache error for one image is only logged, so the loop goes on to the
				// next meta.
				LogUtils.error(panel, "", t);
			}
		}
	}
	
	@Override
	protected final boolean onRefused(){
		clearSelection();
		ToastUtils.show(R.string.image_upload_refused);
		return true;
	}
	@Override
	protected final void onFailed(ApiException e)
	{
		super.onFailed(e);
		clearSelection();
		panel.uploadPending();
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
		panel.reloading=false;
	}
	
	private void clearSelection()
	{
		for(int i=0;i<uris.size();i++){
			Uri uri =getUri(i);
			for(UploadImageItemView item:panel.items){
				if(uri.equals(item.getUri())){
					item.item.setStatus(ImageGalleryActivity.ImageGalleryItem.Status.NONE);
					item.uploadingMask.setVisibility(View.GONE);
					item.checkIcon.setVisibility(View.GONE);
				}
			}
		}
	}
}
