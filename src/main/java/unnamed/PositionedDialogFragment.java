/*
 * Shows a translucent dialog whose top line is sized from an x position passed in the arguments.
 * argsWithPosition builds those arguments, createDialog builds the dialog, and setupDialog sizes
 * the line and wires the buttons. Every click handler here dismisses the dialog: the bottom area
 * and both buttons.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.ui.DialogTopLine;

public class PositionedDialogFragment extends BaseDialogFragment2 {
    public PositionedDialogDelegate callback;
    @InjectView(id = R.id.exercise_bar_strengthen_dialog_topline)
    private DialogTopLine topLine;
    @InjectView(id = R.id.exercise_bar_strengthen_dialog_button_left)
    private TextView buttonLeft;
    @InjectView(id = R.id.exercise_bar_strengthen_dialog_button_divider)
    private View divider;
    @InjectView(id = R.id.exercise_bar_strengthen_dialog_button_right)
    private TextView buttonRight;

    /**
     * Builds the arguments that setupDialog reads back. A dialog created without them fails there,
     * because getArguments would be null.
     */
    public static Bundle argsWithPosition(int position) {
        Bundle args = new Bundle();
        // setupDialog reads this key, so both places must keep the same key.
        args.putInt("position_x", position);
        return args;
    }

    /**
     * The host must be an FbActivity, or the cast throws.
     */
    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        FbActivity activity = (FbActivity) getActivity();
        // The translucent, no-title theme lets the area behind the content show through.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.exercise_bar_strengthen_dialog, null));
        // The dialog can be closed with back or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A tap on the bottom area also closes the dialog.
        dialog.findViewById(R.id.exercise_bar_strengthen_dialog_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Runs after the views are injected. topLine is used here, so it must be present in the
     * layout.
     */
    @Override
    protected final void setupDialog(Dialog dialog) {
        super.setupDialog(dialog);

        int positionX = getArguments().getInt("position_x", 0);
        int screenWidth = LotteryLayoutConfig.getScreenWidth();
        // The line width is the normal dialog width minus the distance from the position to the
        // right screen edge. With a normal width of 600, a screen of 1080 and x = 900, the width
        // is 600 - 180 = 420. Nothing limits the result, so for x = 0 it would be 600 - 1080 =
        // -480.
        int normalWidth = getResources().getDimensionPixelSize(R.dimen.question_dialog_normal_width);
        // move the top line so that it points at the given x position
        topLine.setLineWidth(normalWidth - (screenWidth - positionX));

        // The top line spans the parent's width and is pushed down by its own line offset.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(lp);

        // Both buttons only dismiss, so a choice is not passed anywhere from here.
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The two buttons share the same background and text colors, and the divider between them has
     * its own color.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackground(buttonLeft, R.color.question_dialog_button_bg);
        ThemePlugin.getInstance().applyTextColor(buttonLeft, R.color.btn_primary_text);

        ThemePlugin.getInstance().applyBackground(divider, R.color.question_dialog_divider);

        ThemePlugin.getInstance().applyBackground(buttonRight, R.color.question_dialog_button_bg);
        ThemePlugin.getInstance().applyTextColor(buttonRight, R.color.btn_primary_text);
    }

}
