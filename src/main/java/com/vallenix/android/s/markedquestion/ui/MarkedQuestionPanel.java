/*
 * Extends the shared QuestionPanel with a title and meta line above the stem, and a solution and
 * footer below it. The caller sets mode, then calls bindItem for the title, correct answer and
 * tags, and the render methods for the stem, solution and footer. Each of these writes only its
 * own view.
 */
package com.vallenix.android.s.markedquestion.ui;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.data.QuestionItem;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.QuestionPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * A marked question's panel.
 */
public class MarkedQuestionPanel extends QuestionPanel {
    /**
     * Must be set before renderQuestion, which takes its background colour from it.
     */
    public Mode mode;
    private TextView titleView;
    private QuestionMetaView metaView;
    private TextView solutionView;
    private TextView footerView;

    public MarkedQuestionPanel(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Above the stem the item's title and meta line; below it the solution and the footer. */
    @Override
    protected void init(Context context, android.view.LayoutInflater inflater, android.util.AttributeSet attrs) {
        super.init(context, inflater, attrs);
        titleView = new TextView(context);
        titleView.setId(com.vallenix.android.s.R.id.marked_panel_title);
        // Index 0 puts the title before everything super.init added; the meta view then goes at
        // index 1, just below it.
        addView(titleView, 0);
        metaView = new QuestionMetaView(context);
        addView(metaView, 1);
        solutionView = new TextView(context);
        solutionView.setId(com.vallenix.android.s.R.id.marked_panel_solution);
        // Appended, so the solution and footer come after the stem views.
        addView(solutionView);
        footerView = new TextView(context);
        footerView.setId(com.vallenix.android.s.R.id.marked_panel_footer);
        addView(footerView);
    }

    public void bindItem(com.vallenix.android.uni.data.question.Question question, MarkedQuestionBaseItem item) {
        // The question must be a QuestionWithSolution; the cast throws for other Question types.
        bindMeta(metaView, titleView, (QuestionWithSolution) question, item);
    }

    /** The stem, on the background of the panel's mode. */
    public void renderQuestion(QuestionWithSolution question) {
        setBackgroundResource(mode.getColorRes(getContext()));
        render(question);
    }

    public void renderSolution(QuestionWithSolution question) {
        // UniUbbView.toText turns the solution markup into plain text, shown after the "解析："
        // label.
        solutionView.setText("解析：" + com.vallenix.android.uni.ui.UniUbbView.toText(question.getSolution()));
    }

    /** Which question of its group this is (page, from 1), and whether more follow. */
    public void renderFooter(long time, QuestionWithSolution question, boolean isLastPage, int page) {
        // Page 3 of a group with more pages after it reads "第3题，滑动查看下一题"; on the last page it ends
        // in "，已是最后一题" instead.
        footerView.setText("第" + page + "题" + (isLastPage ? "，已是最后一题" : "，滑动查看下一题"));
    }

    /**
     * Title "错题" / "收藏" / "错题 · 收藏" by the item's marks ("题目" for other items), and
     * the meta line: the correct choice, e.g. "正确答案 B" for choice "1".
     */
    public static void bindMeta(QuestionMetaView metaView, TextView titleView, QuestionWithSolution question,
            MarkedQuestionBaseItem item) {
        List<String> marks = new ArrayList<String>();
        // Only QuestionItem carries these marks; materials and notes fall through to the plain
        // title.
        if (item instanceof QuestionItem && ((QuestionItem) item).isWrong()) {
            marks.add("错题");
        }
        if (item instanceof QuestionItem && ((QuestionItem) item).isCollected()) {
            marks.add("收藏");
        }
        titleView.setText(marks.isEmpty() ? "题目" : android.text.TextUtils.join(" · ", marks));
        List<String> meta = new ArrayList<String>();
        // Only choice answers make a meta entry; other answers leave the line empty.
        if (question.getCorrectAnswer() instanceof ChoiceAnswer) {
            StringBuilder letters = new StringBuilder();
            // Each index decoded from the answer's choice becomes its letter, so an answer with
            // several indices shows its letters side by side.
            for (int index : unnamed.ChoiceUtils.toIndices(((ChoiceAnswer) question.getCorrectAnswer()).getChoice())) {
                letters.append(unnamed.ChoiceUtils.toLabel(index));
            }
            meta.add("正确答案 " + letters);
        }
        // No title is passed, so the line holds only the meta entries.
        metaView.setMeta(null, meta.toArray(new String[0]));
        metaView.setTags(question.getTags());
    }
}
