/*
 * A lock-screen answer option whose only content is one padded rich-text view, which the
 * OptionItem base gets through getContentView.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.OptionItem;

/**
 * An option on the lock screen: one line of text ("A. ...") over the option background.
 */
public class LockScreenOptionItem extends OptionItem {
    UniUbbView optionText;

    public LockScreenOptionItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The text view is created here and is the option's only child.
        optionText = new UniUbbView(context);
        // 12 dp of padding on every side, turned into pixels for this screen.
        int padding = DisplayUtils.dpToPx(12);
        optionText.setPadding(padding, padding, padding, padding);
        // Lets the text's drawables follow the item's pressed and selected states.
        optionText.setDuplicateParentStateEnabled(true);
        addView(optionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Makes the item take taps itself, so its click listener and pressed state apply to the
        // whole row.
        setClickable(true);
    }

    @Override
    public UniUbbView getContentView() {
        return optionText;
    }
}
