/*
 * Dialog that shows a title, a description and an optional hint icon, all passed as arguments by
 * newInstance. initViews fills in the texts and shows or hides the icon. applyTheme sets the
 * content and overlay backgrounds, the text colors and the icon image through ThemePlugin.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

public class SlideHintFragment extends BaseDialogFragment {
    private static final String TAG = SlideHintFragment.class.getSimpleName();
    /**
     * Prefixed with the class name so the flag's key stays apart from plain keys such as title and
     * desc.
     */
    private static final String SLIDE_HINT_KEY = TAG + ".slide_hint";

    @InjectView(R.id.content_view)
    private View contentView;
    @InjectView(R.id.overlay_view)
    private View overlayView;
    @InjectView(R.id.title_view)
    private TextView titleView;
    @InjectView(R.id.desc_view)
    private TextView descView;
    @InjectView(R.id.hint_icon)
    private ImageView hintIcon;

    public static SlideHintFragment newInstance(String title, String desc, boolean hint) {
        SlideHintFragment fragment = new SlideHintFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putBoolean(SLIDE_HINT_KEY, hint);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.slide_hint_dialog_view, container, false);
        return view;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        titleView.setText(getArguments().getString("title"));
        descView.setText(getArguments().getString("desc"));
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
        // there is no hint.
        hintIcon.setVisibility(getArguments().getBoolean(SLIDE_HINT_KEY) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground(contentView, R.color.white);
        ThemePlugin.getInstance().applyBackground(overlayView, R.color.black50);
        ThemePlugin.getInstance().applyTextColor(titleView, R.color.black24);
        ThemePlugin.getInstance().applyTextColor(descView, R.color.black30);
        ThemePlugin.getInstance().applyImageResource(hintIcon, R.drawable.hint_state_back);
    }
}
