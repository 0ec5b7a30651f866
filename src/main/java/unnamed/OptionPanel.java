/*
 * Builds a choice question's options as rows, one or two items per row, each item an OptionView
 * label with a UBB text. render rebuilds everything from the given state. A tap goes through
 * choose, which rechecks the labels and then tells the bound OptionPanelListener. The static
 * helpers decide whether options fit two to a line and how tall the panel should be.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.OptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a choice question, one per row (two when they fit): each its label (an
 * OptionView, drawn chosen or not) and its text. Tapping one chooses it alone and tells the
 * listener.
 */
public class OptionPanel extends LinearLayout {
    /** Options this short (characters) or shorter fit two on a line. */
    private static final int SHORT_OPTION = 8;
    /**
     * Read by render only, so a change takes effect at the next render.
     */
    public boolean canShowTwoOptionInOneLine;
    /**
     * Set by OptionPanelListener.bind; while it is null, taps still change the checks but nobody
     * is told.
     */
    OptionPanelListener listener;
    /**
     * Kept in option order, so labels.get(i) is option i.
     */
    private final List<OptionView> labels = new ArrayList<OptionView>();
    private final List<UniUbbView> ubbViews = new ArrayList<UniUbbView>();

    public OptionPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setCanShowTwoOptionInOneLine(boolean canShowTwoOptionInOneLine) {
        this.canShowTwoOptionInOneLine = canShowTwoOptionInOneLine;
    }

    /**
     * Shows the options with the selected ones chosen, excluded ones struck out and the
     * emphasized one (-1 for none) stressed; multiple draws them as a multiple choice and
     * disabled takes no taps.
     */
    public void render(long exerciseId, int optionCount, String[] options, int[] selected, boolean multiple,
            int[] excluded, boolean disabled, int emphasized) {
        // Old rows and lists are dropped first, so calling render again never duplicates options.
        removeAllViews();
        labels.clear();
        ubbViews.clear();
        LinearLayout row = null;
        // Option i reads options[i], so the array must hold at least optionCount entries; selected
        // may not be null, but excluded may.
        for (int i = 0; i < optionCount; i++) {
            // A new row starts for the first option, for every option when pairing is off, and
            // when the current row already has two items. So 5 options paired make rows of 2, 2
            // and 1.
            if (row == null || !canShowTwoOptionInOneLine || row.getChildCount() == 2) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padding = LoadingViews.dpToPx(8);
            item.setPadding(padding, padding, padding, padding);
            OptionView label = new OptionView(getContext());
            label.number = i;
            label.optionType = multiple ? OptionItem.OptionType.MULTI : OptionItem.OptionType.SINGLE;
            label.setEnabled(!disabled);
            label.setChecked(ArrayUtils.contains(selected, i));
            // A checked label is also drawn highlighted, and applyTheme runs after every flag has
            // been set.
            label.highlighted = label.isChecked();
            label.emphasized = i == emphasized;
            label.excluded = excluded != null && ArrayUtils.contains(excluded, i);
            label.applyTheme();
            int size = LoadingViews.dpToPx(32);
            item.addView(label, new LayoutParams(size, size));
            UniUbbView text = new UniUbbView(getContext());
            text.setUbb(options[i]);
            text.setPadding(padding, 0, 0, 0);
            // Weight 1 with width 0 lets the text fill the space beside the 32dp label, and each
            // item takes half of a two-item row.
            item.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // A disabled panel gets no listeners at all, so its options ignore taps.
            if (!disabled) {
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(index);
                    }
                });
            }
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            labels.add(label);
            ubbViews.add(text);
        }
    }

    private void choose(int index) {
        // Tapping checks only the tapped label and clears all the others, whatever the multiple
        // flag was in render.
        for (OptionView label : labels) {
            label.setChecked(label.number == index);
            label.highlighted = label.isChecked();
            label.applyTheme();
        }
        if (listener != null) {
            listener.onOptionClicked(index);
        }
    }

    public List<UniUbbView> getUbbViews() {
        return ubbViews;
    }

    public void setTextSize(int fontSize) {
        for (UniUbbView view : ubbViews) {
            view.setFontSize(fontSize);
        }
    }

    /** Whether every option of the question is short enough to go two on a line. */
    public static boolean fitsTwoOptionsInOneLine(Question question) {
        // A null question counts as not fitting.
        if (question == null) {
            return false;
        }
        for (String option : QuestionUtils.getOptions(question)) {
            // Length is counted after trimming, so "  ABC  " counts as 3 and a 9-character option
            // breaks pairing.
            if (option.trim().length() > SHORT_OPTION) {
                return false;
            }
        }
        return true;
    }

    /** The height (px) of a pager of option panels: lower when options go two on a line. */
    public static int getPanelHeight(boolean twoOnALine) {
        // Two options to a line take 120dp, one to a line take 220dp, converted to pixels.
        return LoadingViews.dpToPx(twoOnALine ? 120 : 220);
    }
}
