/*
 * One question page of a composition exercise. It renders the question's stem through
 * answerCallback and opens CompositionActivity for writing, passing any answer already given as
 * JSON. When that activity returns OK with data, the JSON answer is parsed and saved under the
 * same question index. The index lives in the arguments bundle, so it is still there after the
 * fragment is re-created.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.data.question.CompositionAnswer;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * The page of a composition question in the exercise screen: its stem and a button that opens
 * CompositionActivity with the answer given so far; the answer it returns is saved through
 * answerCallback (a plain field, as ChoiceOptionFragment's).
 */
public final class CompositionQuestionFragment extends BaseFragment {
    /**
     * Request code that ties the result in onActivityResult to the write button's launch.
     */
    private static final int REQUEST_WRITE = 1;
    AnswerCallback answerCallback;
    @FindView(R.id.composition_stem)
    private UniUbbView stem;
    @FindView(R.id.composition_write)
    private View writeButton;

    public static CompositionQuestionFragment newInstance(int arrayIndex, AnswerCallback answerCallback) {
        CompositionQuestionFragment fragment = new CompositionQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", arrayIndex);
        fragment.setArguments(args);
        fragment.answerCallback = answerCallback;
        return fragment;
    }

    private int arrayIndex() {
        // The question's position in the exercise, which is used both to read the question and to
        // save its answer.
        return getArguments().getInt("array_index");
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.composition_question_fragment, container, false);
    }

    @Override
    protected void initViews() {
        // The stem is drawn from the question at this page's index.
        stem.render(answerCallback.getQuestion(arrayIndex()).getContent());
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompositionActivity.class);
                UserAnswer given = answerCallback.getExerciseData().getUserAnswer(arrayIndex());
                // With no answer given yet, no extra is sent and the editor starts from an empty
                // bundle.
                if (given != null) {
                    intent.putExtra("answer", JsonMapper.toJson(given.getAnswer()));
                }
                startActivityForResult(intent, REQUEST_WRITE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with no intent, saves nothing; this covers an editor closed
        // without any answer change.
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK && data != null) {
            // The JSON written by the editor is parsed back into a CompositionAnswer and saved at
            // this page's index.
            answerCallback.saveAnswer(arrayIndex(), JsonMapper.fromJson(data.getStringExtra("answer"), CompositionAnswer.class));
        }
    }
}
