/*
 * Builds a horizontal row that pairs a round avatar image with a name label, inflates it from a
 * layout and themes it through the shared theme plugin.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class AvatarLabelView extends FbLinearLayout {
    @ViewId(R.id.avatar)
    public AsyncRoundImageView avatar;
    @ViewId(R.id.name)
    public TextView nameText;

    public AvatarLabelView(Context context) {
        super(context);
    }

    @Override
    protected final void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInflate(context, inflater, attrs);
        // The inflated children are attached to this view, so injection on the next line can find
        // the avatar and name views; applyTheme uses both fields.
        inflater.inflate(R.layout.view_avatar_label, this, true);
        ViewInjector.inject(this, this);
        setOrientation(HORIZONTAL);
        setPadding(0, Dimens.paddingSmall, 0, Dimens.paddingSmall);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setTextColor(nameText, R.color.text_poi_info);
        getThemePlugin().applyImageMask(avatar);
    }
}
