/*
 * Leaderboard header for one user, with name, avatar and shadowed texts. initHeader builds a
 * background of a plain image under the mask only once, and registers AvatarLoadedCallback on the
 * avatar. blurBackground runs a BlurBitmapTask that reads imageUrl and replaces that background
 * with the blurred avatar under the same mask.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;

public final class UserHeaderView extends LeaderboardHeaderView {
	@ViewId(R.id.user_nick_name)
	public TextView nameView;
	@ViewId(R.id.user_profile_image)
	public AsyncRoundImageView avatarView;
	
	@Override
	protected final int getHeaderLayoutId() {
		return R.layout.view_leaderboard_user_header;
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		// The null check stops repeated initHeader calls from rebuilding the background.
		if (backgroundLayers == null)
		{
			backgroundLayers = new LayerDrawable(new Drawable[]{
				getResources().getDrawable(R.drawable.user_header_bg),
		    	getResources().getDrawable(R.drawable.user_header_mask)});
			getHeaderContainer().setBackgroundDrawable(backgroundLayers);
		}
		avatarView.setCoverEnable(false);
		avatarView.setImageLoadedCallback(new AvatarLoadedCallback(this));

	setTextShadowLayer(timeText);
	setTextShadowLayer(subtitleText);
	setTextShadowLayer(nameView);
	}

	// Replaces the header background with a blurred copy of the avatar
	void blurBackground()
	{
		new BlurBitmapTask(this).execute(new Void[0]);
	}

	/**
	 * Adds a 5 px shadow shifted 1 px down; null views are skipped.
	 */
	private void setTextShadowLayer(TextView view)
	{
		if (view != null)
			view.setShadowLayer(5.0F, 0.0F, 1.0F, this.getResources().getColor(R.color.header_text_shadow));
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyViewTheme(getHeaderContainer());
	}

	private LayerDrawable backgroundLayers;
	/**
	 * Read by BlurBitmapTask in the background to find the cached avatar, so it must be set before
	 * blurBackground.
	 */
	public String imageUrl;

	public UserHeaderView(Context context)
	{
		super(context);
	}

	public final void setTopUserInfoVisibility(boolean visible)
	{
		avatarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		nameView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
