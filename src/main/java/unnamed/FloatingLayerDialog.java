/*
 * Shows a full-screen banner picked from a list. prepareBanner must succeed first: it takes the
 * first unexpired banner whose id is not in the shown map, stores it in the static banner field if
 * its cover bitmap is already cached, and otherwise starts a single cover download and returns
 * false. When the dialog appears it reads that static banner and shows the cached bitmap. Tapping
 * the image or the close text records the id as shown and dismisses. The banner field and the
 * shown and loading flags are static and shared by every instance.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.practice.Banner;
import com.vallenix.android.uni.data.frog.NotificationFrogData;

import java.util.List;
import java.util.Map;

public class FloatingLayerDialog extends BaseDialogFragment
{
    static final String TAG = "FloatingLayer";
    @InjectView(id = R.id.root_img) private View rootView;
    @InjectView(id = R.id.cover_img) private ImageView coverImage;
    @InjectView(id = R.id.close_text) private TextView closeText;
    /**
     * Static, so the banner chosen by prepareBanner is the one the next shown dialog displays.
     */
    static Banner banner = null;
    private static boolean shown = false;
    /**
     * Set when a cover download starts; while it is true, prepareBanner starts no further
     * download.
     */
    static boolean loading = false;

    public static boolean prepareBanner(List<Banner> banners)
    {
        if (!CollectionUtils.isEmpty(banners))
        {
            // A banner whose id is a key in this map is skipped.
            Map<Integer, Long> idTimeMap = PrefStore.getInstance().getShownBanners();
            long now = System.currentTimeMillis();
            Banner found = null;
            for (Banner tmpBanner : banners)
            {
                // Example: with now = 1000, a banner ending at 900 is skipped as expired, one
                // ending at 2000 whose id is in the map is skipped, and the first one passing both
                // checks is taken; banners after it are not looked at.
                if (tmpBanner.getEndTime() > now && !idTimeMap.containsKey(tmpBanner.getId()))
                {
                    found = tmpBanner;
                    break;
                }
            }
            // A match with a blank cover URL ends the call with false, even if a later banner
            // would have qualified.
            if (found == null || StringUtils.isBlank(found.getCoverImageUrl()))
            {
                return false;
            }
            String url = found.getCoverImageUrl();
            if (ImageCache.getInstance().get(url) == null)
            {
                // Start downloading the cover once; the banner is shown on a later call.
                if (!loading)
                {
                    new CoverImageLoadTask(url).execute(new Void[0]);
                    loading = true;
                }
                return false;
            }
            else
            {
                banner = found;
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    public static boolean isShowing()
    {
        return shown;
    }

    /**
     * Recording the id before dismissing keeps prepareBanner from picking this banner again;
     * clearing shown makes isShowing report false.
     */
    void recordAndDismiss()
    {
        PrefStore.getInstance().markBannerShown(banner.getId());
        dismiss();
        shown = false;
    }

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(((FbActivity)getActivity()), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(((FbActivity)getActivity())).inflate(R.layout.fb_float_layer_dialog, null);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    protected final void onDialogShown(Dialog dialog)
    {
        // With no prepared banner, or no cached bitmap for its cover, the dialog closes at once
        // and shown stays false.
        if (banner == null)
        {
            dismiss();
        }
        else
        {
            Bitmap bitmap = ImageCache.getInstance().get(banner.getCoverImageUrl());
            if (bitmap == null)
            {
                dismiss();
            }
            else
            {
                shown = true;
                ResourceHelper resourceHelper = ResourceHelper.getInstance();
                int id = banner.getId();
                // Log that the floating layer was shown.
                if (StringUtils.isNotBlank("FloatingLayer") && StringUtils.isNotBlank("enter"))
                {
                    resourceHelper.log(new NotificationFrogData(id, "/event", "FloatingLayer", "enter"));
                }
                coverImage.setImageBitmap(bitmap);
                coverImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view)
                    {
                        if (banner != null)
                        {
                            String webUrl = banner.getWebUrl();
                            // Example: a web URL "p" becomes "p?" followed by the source query; a
                            // blank web URL is passed on unchanged.
                            String url = StringUtils.isNotBlank(webUrl) ? webUrl + "?" + ImageUrls.sourceQuery("yuantiku_splash") : webUrl;
                            UrlRouter.route(banner.getNativeUrl(), url);
                        }
                        // Tapping the image counts as seeing the banner, whether or not it had a
                        // target to route to.
                        recordAndDismiss();
                    }
                });
                closeText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view)
                    {
                        recordAndDismiss();
                    }
                });
            }
        }
    }

    @Override
    protected final boolean isDialogCancelable()
    {
        return false;
    }

    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        // Runs after super so this background is applied on top of the parent's theming.
        ThemePlugin.getInstance().applyBackgroundColor(rootView, R.color.fb_content_background);
    }
}
