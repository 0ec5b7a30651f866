/*
 * A solution page for one marked question. renderQuestion treats the panel and data provider as
 * their marked variants, binds the marked item at arrayIndex, renders the question, solution and
 * footer, and makes the solution area open MarkedSolutionActivity. onBroadcast listens for
 * "update.marked.item" to rebind the item on a ready panel and passes every other action to the
 * superclass.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.s.markedquestion.activity.MarkedSolutionActivity;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.ui.MarkedQuestionPanel;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.QuestionPanel;

public final class MarkedQuestionItemFragment extends SolutionPageFragment {

    /**
     * The page index goes under "array_index" and needUBB under "single" in the arguments bundle.
     */
    public static MarkedQuestionItemFragment newInstance(int index, boolean needUBB) {
        MarkedQuestionItemFragment fragment = new MarkedQuestionItemFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", index);
        args.putBoolean("single", needUBB);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void renderQuestion(QuestionWithSolution question) {
        MarkedQuestionPanel panel = (MarkedQuestionPanel) questionPanel;
        MarkedQuestionBaseItem item = ((MarkedQuestionDataProvider) dataProvider).getMarkedItem(arrayIndex);
        boolean isLastPage = dataProvider.isLastInGroup(arrayIndex);
        // The footer gets the position inside the group plus one. For example, position 2 in its
        // group passes 3, alongside whether this is the group's last page.
        int nextPage = dataProvider.getIndexInGroup(arrayIndex) + 1;
        // The mode is switched to SOLUTION before binding and rendering, so all the following
        // calls see solution mode.
        panel.mode = QuestionPanel.Mode.SOLUTION;
        panel.bindItem(question, item);
        panel.renderQuestion(question);
        panel.renderSolution(question);
        // Tapping the solution opens it with the user's note on the question.
        panel.findViewById(R.id.marked_panel_solution).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                MarkedSolutionActivity.class).putExtra(MarkedSolutionActivity.EXTRA_QUESTION_IDS, new int[] {question.getId()})));
        panel.renderFooter(0L, question, isLastPage, nextPage);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_marked_item;
    }

    @Override
    public final BroadcastConfig createBroadcastConfig() {
        // Adds this fragment as a receiver of "update.marked.item" on top of whatever the
        // superclass registers.
        return super.createBroadcastConfig().register("update.marked.item", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.marked.item")) {
            // Broadcasts that arrive before the panel is ready are dropped; renderQuestion binds
            // the current item once rendering happens.
            if (panelReady) {
                MarkedQuestionDataProvider provider = (MarkedQuestionDataProvider) dataProvider;
                MarkedQuestionBaseItem item = provider.getMarkedItem(arrayIndex);
                // Only QUESTION and MATERIAL items are rebound with the current question; items of
                // any other type keep their existing binding.
                if (item.getType() == MarkedQuestionBaseItem.ItemType.QUESTION
                        || item.getType() == MarkedQuestionBaseItem.ItemType.MATERIAL) {
                    ((MarkedQuestionPanel) questionPanel).bindItem(dataProvider.getQuestion(arrayIndex), item);
                }
            }
        } else {
            super.onBroadcast(intent);
        }
    }
}
