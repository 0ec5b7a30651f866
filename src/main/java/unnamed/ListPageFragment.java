/*
 * Message dialog whose title, content and confirm label come from string resources. Its content
 * text is centered, uses the medium text size and takes a color resolved for the current night
 * setting.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;

import com.vallenix.android.common.activity.FbActivity;

public class ListPageFragment extends MessageDialogFragment {
    @Override
    protected final String getTitle() {
        return getString(R.string.page_subtitle_list);
    }

    @Override
    protected final String getContent() {
        return getString(R.string.page_list);
    }

    @Override
    protected final String getConfirmText() {
        return getString(R.string.action_got_it);
    }


    @Override
    protected final int getContentSize() {
        // getDimensionPixelSize converts the dimension to whole pixels.
        return getResources().getDimensionPixelSize(R.dimen.fb_text_size_medium);
    }

    @Override
    protected final int getContentColor() {
        int resourceId = R.color.text_hero;
        Activity activity = getActivity();
        // Requires the hosting activity to be an FbActivity; any other activity makes this cast
        // throw ClassCastException.
        FbActivity ctx = (FbActivity) activity;
        return ThemeResources.resolveNightResource((FbActivity) ctx, resourceId);
    }

    @Override
    protected final int getContentGravity() {
        return Gravity.CENTER;
    }
}
