/*
 * Pages through the questions that share one material, one ChoiceOptionFragment per question. The
 * same answerCallback serves both as the question adapter and as the callback of every page.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The questions start..end that share a (reading or listening) material: the material above,
 * with its audio when it has one, and a ChoiceOptionFragment a question in the pager below.
 */
public final class MaterialQuestionPagerFragment extends QuestionPagerFragment implements QuestionPageCallback {
    private AnswerCallback answerCallback;

    /** The range is inclusive. answerCallback is a plain field, not an argument. */
    public static MaterialQuestionPagerFragment newInstance(int start, int end, long exerciseId, AnswerCallback answerCallback) {
        MaterialQuestionPagerFragment fragment = new MaterialQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", start);
        args.putInt("end_index", end);
        args.putLong("exercise_id", exerciseId);
        fragment.setArguments(args);
        fragment.answerCallback = answerCallback;
        return fragment;
    }

    @Override
    public void initPage() {
        // The early return makes repeated calls harmless: the first adapter and the pager position
        // it set are kept.
        if (viewPager.getAdapter() != null) {
            return;
        }
        // The adapter receives this fragment as its page callback, so every page in the range is
        // built by createPage below.
        pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager(), arrayIndex, endIndex, this, exerciseId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    public Fragment createPage(int arrayIndex, long exerciseId) {
        return ChoiceOptionFragment.newInstance(arrayIndex, exerciseId, answerCallback);
    }

    /** A new view inflates its own material wrapper. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        materialWrapper = null;
    }

    @Override
    public int getPageCount() {
        // The range is inclusive, so arrayIndex 3 and endIndex 5 give 5 - 3 + 1 = 3 pages.
        return endIndex - arrayIndex + 1;
    }

    @Override
    public QuestionAdapter getQuestionAdapter() {
        return answerCallback;
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        // The material panel may not exist yet, so only a panel that is present is resized. The
        // highlighter is then attached to the UBB views again after the text size changes.
        if (materialWrapper != null && materialWrapper.materialPanel != null) {
            materialWrapper.materialPanel.setTextSize(fontSize);
        }
        ubbHighlighter.attach(ubbViews);
    }
}
