/*
 * A page that shows one marked question with its meta line, the user's note and a thumbnail of the
 * question text. Every data access goes through the public dataProvider field, which nothing here
 * assigns, so it must be set before the fragment requests or renders. renderQuestion creates a
 * NoteView, inserts it into the question container, fills the thumbnail and then notifies the
 * provider. The text-size and note broadcasts update that NoteView while it exists, and a scroll
 * listener hides the meta view near the bottom of the content.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.markedquestion.ui.MarkedQuestionPanel;
import com.vallenix.android.s.markedquestion.ui.QuestionMetaView;
import com.vallenix.android.s.markedquestion.ui.ThumbnailUbbView;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.QuestionPanel;
import com.vallenix.android.uni.ui.question.UniUbbScrollView;

public final class SolutionFragment extends QuestionPageFragment {

    public MarkedQuestionDataProvider dataProvider;

    @ViewId(id = R.id.scroll_view)private UniUbbScrollView svContent;
    @ViewId(id = R.id.question_container)private ViewGroup qContainer;
    @ViewId(id = R.id.question_layout)private View qLayout;
    @ViewId(id = R.id.question_meta)private QuestionMetaView qMetaView;
    @ViewId(id = R.id.tv_question_title)private TextView qTitle;
    /**
     * Not injected like its neighbours: it is created on each render and set to null in
     * onDestroyView, and the other methods use that null to know whether a NoteView exists.
     */
    private NoteView qUbbView;
    @ViewId(id = R.id.thumbnail_container)private ViewGroup thumbnailContainer;
    @ViewId(id = R.id.thumbnail_ubb_text)private ThumbnailUbbView thumbnailText;
    @ViewId(id = R.id.show_model)private TextView showModel;

    @Override
    protected final void renderQuestion(Question question, long userAnswerId) {
        QuestionWithSolution qs = (QuestionWithSolution) question;
        MarkedQuestionPanel.bindMeta(qMetaView, qTitle, qs, dataProvider.getMarkedItem(arrayIndex));

        qUbbView = new NoteView(getActivity());
        qUbbView.bindNote(QuestionMarkManager.getInstance().getNote(qs.getId()), false, false);
        qUbbView.setContentTextSize(FontSizeSettings.getInstance().fontSize);
        // Inserted at child index 2, so it sits after the first two children the layout already
        // places in the container.
        qContainer.addView(qUbbView, 2);

        thumbnailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkedQuestionThumbnailFragment.launch(getActivity(), arrayIndex, false);
            }
        });

        final ThumbnailUbbView view = thumbnailText;
        StringBuilder sb = new StringBuilder();
        // A question without material shows its text plus its options; a question with material
        // shows the question part only, with the flag set to true.
        if (qs.getMaterial() == null) {
            ThumbnailUbbView.appendQuestion(sb, qs, false);
            ThumbnailUbbView.appendOptions(sb, qs);
        } else {
            ThumbnailUbbView.appendQuestion(sb, qs, true);
        }
        // If nothing was appended, a fixed placeholder string is parsed instead, so the thumbnail
        // is never given empty UBB.
        view.setUbb(UbbUtils.parse(sb.length() == 0 ? "无" : sb.toString()));
        view.render();

        // Called last, after the note and the thumbnail are in place.
        dataProvider.onQuestionRendered();
    }

    @Override
    protected final Question getQuestion() {
        return dataProvider.getQuestion(arrayIndex);
    }

    public static SolutionFragment newInstance(int index) {
        SolutionFragment fragment = new SolutionFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", index);
        // Unlike MarkedQuestionItemFragment, this page always stores true under "single".
        args.putBoolean("single", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        svContent.setScrollChangedListener(new UniUbbScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(UniUbbScrollView scrollView, int l, int t, int oldl, int oldt) {
                // off is the scroll position at which the bottom of the question layout, minus the
                // meta view, reaches the bottom of the viewport. Example: layout 2000, meta 100
                // and scroll view 800 give off 1100. At t of 1100 or more the meta view is hidden,
                // and scrolling back below 1100 shows it again. The view is only made visible when
                // it is currently GONE.
                int off = qLayout.getHeight() - qMetaView.getHeight() - scrollView.getHeight();
                if (t >= off) {
                    qMetaView.setVisibility(View.GONE);
                } else if (t < off && qMetaView.getVisibility() == View.GONE) {
                    qMetaView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes later broadcasts and setTextSize calls skip the NoteView of
        // a destroyed view.
        qUbbView = null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_marked_solution;
    }

    @Override
    protected final void requestQuestion() {
        dataProvider.requestQuestion(arrayIndex);
    }

    @Override
    public final BroadcastConfig createBroadcastConfig() {
        return super.createBroadcastConfig()
                .register("update.text.size", this)
                .register("update.note", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.text.size")) {
            // The new size is read from FontSizeSettings, not from the intent.
            setTextSize(FontSizeSettings.getInstance().fontSize);
        } else if (intent.getAction().equals("update.note")) {
            if (qUbbView != null) {
                // The note is loaded again from the table by the question id at arrayIndex.
                // Nothing happens before the first render or after the view is destroyed.
                qUbbView.bindNote(QuestionMarkManager.getInstance().getNote(dataProvider.getQuestionId(arrayIndex)), false, false);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The question background uses the same colour resource as the SOLUTION panel mode.
        qLayout.setBackgroundResource(QuestionPanel.Mode.SOLUTION.getColorRes(getActivity()));
        ThemePlugin.getInstance().applyTextColor(qTitle, R.color.text_practice_title);
        ThemePlugin.getInstance().applyBackground(thumbnailContainer, R.drawable.mq_corner_white_box);
        ThemePlugin.getInstance().applyTextColor(showModel, R.color.label_title_invert)
                .applyBackgroundDrawable(showModel, R.drawable.uni_button_solid_green_selector);
    }

    @Override
    public final void setTextSize(int textSize) {
        // Before the first render, qUbbView is null. Render then applies the current size from
        // FontSizeSettings itself.
        if (qUbbView != null) {
            qUbbView.setContentTextSize(textSize);
        }
    }

    @Override
    protected final boolean isDataReady() {
        return dataProvider.getLoadState() == 0;
    }

    /**
     * The current index and the question count live in the shared provider, so every page built on
     * the same provider reads and writes one position.
     */
    @Override
    protected final int getCurrentIndex() {
        return dataProvider.getCurrentIndex();
    }

    @Override
    protected final int getQuestionCount() {
        return dataProvider.getQuestionCount();
    }

    @Override
    protected final void setCurrentIndex(int index) {
        dataProvider.setCurrentIndex(index);
    }

}
