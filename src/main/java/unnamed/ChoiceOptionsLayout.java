/*
 * Builds the rows of a choice question's options and marks the rows whose indices appear in a
 * given answer. Instances come only from create, and setOptions rebuilds every row from scratch on
 * each call. Because of that, getLockScreenUbbViews reflects the rows from the most recent
 * setOptions call. How each row's text is built depends on whether every option equals its own
 * label.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.OptionItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ChoiceOptionsLayout extends BaseOptionLayout
{
    /**
     * Replaced by setOptions and filled in display order, so entry j is the row for option j.
     */
    private List<LockScreenOptionItem> optionViews;

    private ChoiceOptionsLayout(Context context)
    {
        super(context);
    }

    public static ChoiceOptionsLayout create(Context context)
    {
        return new ChoiceOptionsLayout(context);
    }

    /**
     * Collects each row's content view into a new list, keeping option order.
     */
    public final List<UniUbbView> getLockScreenUbbViews()
    {
        List<UniUbbView> list = new LinkedList<>();
        for (OptionItem item : optionViews)
        {
            list.add(item.getContentView());
        }
        return list;
    }

    public final void setOptions(String[] options, ChoiceAnswer answer, boolean resultHidden)
    {
        // Clearing the old views and replacing the list lets setOptions run again for a new answer
        // without stacking a second set of rows.
        removeAllViews();
        optionViews = new ArrayList<>();
        initialized = true;
        int[] choices;
        if (answer == null)
        {
            choices = new int[0];
        } else
        {
            // choices holds the selected option indices; a null answer gives an empty array, so no
            // row is checked.
            choices = ChoiceUtils.toIndices(answer.getChoice());
        }
        // True when every option is just its own label ("A", "B", ...).
        boolean labelsOnly = true;
        for (int i = 0; i < options.length; i++)
        {
            String option = options[i].trim();
            // The first option that differs from its label ends the scan with labelsOnly false,
            // for example a full sentence at index 1.
            if (!ChoiceUtils.toLabel(i).equals(option))
            {
                labelsOnly = false;
                break;
            }
        }
        for (int j = 0; j < options.length; j++)
        {
            String text = getOptionText(j, options[j].trim(), labelsOnly);
            LockScreenOptionItem optionItem = new LockScreenOptionItem(getContext());
            optionItem.getThemePlugin().applyBackground(optionItem, R.drawable.fb_option_bg);
            optionItem.optionText.setTextColorId(R.color.fb_text_black_select_selector);
            optionViews.add(optionItem);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setupOptionItem(optionItem, j, false);
            addView(optionItem, layoutParams);
            // A row is drawn selected only when its index is in choices and results are not
            // hidden; with resultHidden true a checked row still goes through render, with checked
            // passed as true.
            boolean checked = ArrayUtils.contains(choices, j);
            if (!checked || resultHidden)
            {
                optionItem.render(getOptionType(), text, j, checked, false, false);
            } else
            {
                optionItem.renderSelected(getOptionType(), text, j, checked, false);
            }
        }
    }
}
