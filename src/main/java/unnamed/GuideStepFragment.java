/*
 * One step of a guide. The image, title and description come from resource ids in the arguments,
 * and a zero id hides the matching view. A non-zero next id shows both the checkable next button
 * and the skip button and becomes the skip button's text. Tapping next only toggles its checked
 * state; tapping skip reports that state to the listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

public final class GuideStepFragment extends BaseFragment {

    @InjectView(R.id.image_view)
    private ImageView imageView;
    @InjectView(R.id.title_view)
    private TextView titleView;
    @InjectView(R.id.desc_view)
    private TextView descView;

    @InjectView(R.id.next_button)
    CheckedTextView nextButton;
    @InjectView(R.id.skip_button)
    private TextView skipButton;

    /**
     * Set by the host after creation; while it is null, skip does nothing.
     */
    public OnStepClickListener listener;

    public interface OnStepClickListener {
        void onClick(boolean checked);
    }

    /**
     * Every parameter is a resource id, and 0 leaves that part out.
     */
    public static GuideStepFragment newInstance(int image, int title, int desc, int next) {
        GuideStepFragment fragment = new GuideStepFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("image", image);
        arguments.putInt("title", title);
        arguments.putInt("desc", desc);
        arguments.putInt("next", next);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.guide_step_fragment, container, false);
        return view;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        Bundle args = getArguments();
        int image = args.getInt("image");
        // getInt also returns 0 for a missing key, so an absent image hides the view.
        if (image != 0) {
            imageView.setVisibility(View.VISIBLE);
            ThemePlugin.getInstance().applyImageResource(imageView, image);
        } else {
            imageView.setVisibility(View.GONE);
        }
        int title = args.getInt("title");
        if (title != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        int desc = args.getInt("desc");
        if (desc != 0) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        int next = args.getInt("next");
        // With next 0 both buttons are gone, so this step never calls the listener.
        boolean hasNext = next != 0;
        nextButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        if (next != 0) {
            skipButton.setText(next);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.toggle();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes whether the next button is checked at the moment skip is tapped.
                    listener.onClick(nextButton.isChecked());
                }
            }
        });
    }


    @Override
    public final void applyTheme() {
        // Colors and backgrounds go through ThemePlugin, so the current theme decides them.
        super.applyTheme();
        ThemePlugin.getInstance().applyTextColor(titleView, R.color.guide_text);
        ThemePlugin.getInstance().applyTextColor(descView, R.color.guide_text);
        ThemePlugin.getInstance().applyBackground(nextButton, R.drawable.textview_guide_button_next);
        ThemePlugin.getInstance().applyBackgroundDrawable((View) skipButton, R.drawable.selector_button_guide_skip);
        ThemePlugin.getInstance().applyTextColor(skipButton, R.color.guide_skip_text);
    }
}
