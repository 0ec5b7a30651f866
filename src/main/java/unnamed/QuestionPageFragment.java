/*
 * A pager page that shows one question, chosen by its array index, through abstract hooks that
 * subclasses fill in. refresh renders at most once per view: onActivityCreated calls it, and
 * onDestroyView clears the rendered flag. While the data is not ready, refresh calls
 * requestQuestion instead. A page that becomes visible makes its index current through
 * setCurrentIndex.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.data.question.Question;

/**
 * One page of a question pager, for the question at "array_index": it renders the question
 * once the data is ready (else asks for it, and its host calls refresh when it comes), and
 * receives the broadcasts of createBroadcastConfig in onBroadcast.
 */
public abstract class QuestionPageFragment extends BaseFragment {
    protected int arrayIndex;
    private boolean rendered;

    protected abstract int getLayoutId();

    protected abstract Question getQuestion();

    protected abstract void renderQuestion(Question question, long userAnswerId);

    protected abstract void requestQuestion();

    protected abstract boolean isDataReady();

    protected abstract int getCurrentIndex();

    protected abstract int getQuestionCount();

    protected abstract void setCurrentIndex(int index);

    public abstract void setTextSize(int textSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The index is read before super.onCreate so it is already set for anything the base
        // class's creation calls.
        arrayIndex = getArguments().getInt("array_index");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts unrendered, so refresh draws it again.
        rendered = false;
    }

    /** Renders the page once (per view) when its question is in; asks for it otherwise. */
    public final void refresh() {
        // Nothing is done without a view, once the view is drawn, or when the index is past the
        // questions counted; for example, index 5 with a count of 5 returns here.
        if (getView() == null || rendered || arrayIndex >= getQuestionCount()) {
            return;
        }
        if (isDataReady() && getQuestion() != null) {
            rendered = true;
            renderQuestion(getQuestion(), 0L);
        } else {
            requestQuestion();
        }
    }

    /** The page shown becomes the current index. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && getCurrentIndex() != arrayIndex) {
            setCurrentIndex(arrayIndex);
        }
    }
}
