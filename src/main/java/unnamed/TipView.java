/*
 * Stacks an icon, a message and an action vertically and centred. The fields are public and final
 * so that the caller can set the message and action text and listeners after construction.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centered tip: an icon, a message and an action, built in code for LoadingViews.showTip.
 */
public class TipView extends LinearLayout {
    public final ImageView iconView;
    public final TextView messageView;
    public final TextView actionView;

    public TipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // The error icon is the default; a caller can replace it through iconView.
        iconView.setImageResource(R.drawable.question_icon_error);
        messageView = new TextView(context);
        actionView = new TextView(context);
        // The order the views are added sets their top-to-bottom order: icon, then message, then
        // action.
        addView(iconView);
        addView(messageView);
        addView(actionView);
    }
}
