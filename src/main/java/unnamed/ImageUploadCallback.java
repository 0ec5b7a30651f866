/*
 * Upload task that reports to an ImageSelectionCallbackBase. getResponseType makes the base task
 * parse the reply as ImageMeta[], which onSuccess casts; only the first uri and first meta are
 * passed on. A failure is logged and shown as a toast.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.addon.ImageMeta;

public final class ImageUploadCallback extends ApiUploadTask
{
    final ImageSelectionCallbackBase owner;
	
	public ImageUploadCallback(ImageSelectionCallbackBase owner, String folder)
	{
		super(folder);
		this.owner = owner;
	}
	
	@Override
	protected final void onSuccess(Object result)
	{
		ImageMeta[] metas = (ImageMeta[])result;
		ToastUtils.show(R.string.image_upload_success);
		if (metas.length > 0)
			owner.onImageUploaded(getUri(0), metas[0]);
	}
	
	@Override
	protected final Class<? extends Object> getResponseType()
	{
		return ImageMeta[].class;
	}
	
	@Override
	protected final void onFailed(ApiException e)
	{
		super.onFailed(e);
		LogUtils.error(owner, "", e);
		ToastUtils.show(R.string.image_upload_failed);
	}
}
