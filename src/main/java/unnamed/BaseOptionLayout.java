/*
 * Base for vertical option lists. setupOptionItem wires each OptionItem so that a tap sends a
 * ChoiceAnswer holding that option's index to the listener. getOptionText builds the text each
 * option shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.ui.question.OptionItem;

/**
 * A column of options; a tap on one is answered to its OptionsLayoutListener as the choice of
 * that option.
 */
public class BaseOptionLayout extends FbLinearLayout {
    protected boolean initialized;
    private OptionsLayoutListener listener;

    public BaseOptionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    void setOptionsLayoutListener(OptionsLayoutListener listener) {
        this.listener = listener;
    }

    /** The option's label and text ("B. 北京"); just the label when every option is its own label. */
    protected String getOptionText(int index, String option, boolean labelsOnly) {
        return labelsOnly ? option : ChoiceUtils.toLabel(index) + ". " + option;
    }

    protected void setupOptionItem(OptionItem item, final int index, boolean multiple) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    // For example, a tap on the third option (index 2) answers with the text "2".
                    listener.onAnswer(new ChoiceAnswer(String.valueOf(index)));
                }
            }
        });
    }

    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.SINGLE;
    }
}
