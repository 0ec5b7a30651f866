/*
 * Lays one marked question over the whole screen as a scrollable white page, built as a single UBB
 * text. The page shows the optional material, then the stem, then the options. launch stores the
 * index and material flag as arguments, and inflateView reads them back to ask the hosting
 * activity for the question. A tap on the text pops the back stack and so closes the overlay.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.vallenix.android.s.markedquestion.ui.ThumbnailUbbView;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * The whole question of a marked-question page over its screen: its stem and options (and
 * first its material, withMaterial). A tap closes it. The activity is the data provider.
 */
public final class MarkedQuestionThumbnailFragment extends BaseFragment {

    /**
     * The fragment is added over android.R.id.content rather than replacing it, and goes on the
     * back stack, so both Back and popBackStack remove only this overlay.
     */
    public static void launch(FragmentActivity activity, int index, boolean withMaterial) {
        MarkedQuestionThumbnailFragment fragment = new MarkedQuestionThumbnailFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", index);
        args.putBoolean("with_material", withMaterial);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        // The hosting activity must implement MarkedQuestionDataProvider, or this cast throws
        // ClassCastException.
        Question question = ((MarkedQuestionDataProvider) getActivity()).getQuestion(getArguments().getInt("array_index"));
        StringBuilder sb = new StringBuilder();
        // Material comes first and only when the caller asked for it and the question has one;
        // otherwise the text starts at the stem.
        if (getArguments().getBoolean("with_material") && question.getMaterial() != null) {
            sb.append(question.getMaterial().getContent());
        }
        ThumbnailUbbView.appendQuestion(sb, question, false);
        ThumbnailUbbView.appendOptions(sb, question);
        UniUbbView text = new UniUbbView(getActivity());
        text.setUbb(sb.toString());
        int padding = ResourceConfig.padding;
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(FontSizeSettings.getInstance().fontSize);
        ScrollView view = new ScrollView(getActivity());
        // An opaque background keeps the page underneath from showing through, because the overlay
        // is added on top of it.
        view.setBackgroundColor(Color.WHITE);
        view.addView(text);
        // The listener sits on the text view, so only taps that reach the text close the overlay.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
