/*
 * Single-choice list dialog in which the user picks one item. The choices, the initially checked
 * position and the handler for a pick all come from the public ChoiceAdapter that its opener sets.
 * A top line is sized to point at the opener's button, whose centre x arrives through
 * createArguments.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.ui.DialogTopLine;
import com.vallenix.android.uni.ui.SingleChoiceListView;

public class SingleChoiceDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.top_line)
    private DialogTopLine topLine;
    @ViewInject(id = R.id.choice_list)
    public SingleChoiceListView choiceList;

    public ChoiceAdapter adapter;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from((FbActivity) getActivity()).inflate(
                R.layout.dlg_single_choice, null);
        dialog.setContentView(contentView);
        // The close button only dismisses the dialog; no choice is reported.
        View close = dialog.findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    protected final void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);

        int buttonCenterX = getArguments().getInt("position_x", 0);
        LotteryLayoutConfig config = LotteryLayoutConfig.getInstance();
        int dialogWidth = config.getDialogWidth();
        int lineWidth = getResources().getDimensionPixelSize(R.dimen.dlg_top_line_width);
        // The top line's width is the standard line width minus (dialog width − button centre x).
        // For example, a standard width of 150, a dialog width of 600 and a centre at 500 give 150
        // − 100 = 50.
        int bias = lineWidth - (dialogWidth - buttonCenterX);
        topLine.setLineWidth(bias);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(layoutParams);

        // The choices come from the adapter its opener set; a pick closes the dialog and goes back
        // to it. Without one (the dialog restored on its own) there is nothing to offer.
        if (adapter == null) {
            dismiss();
            return;
        }
        SubjectAdapter2 subjects = new SubjectAdapter2(this, getActivity());
        subjects.setItems(adapter.getChoices());
        choiceList.setAdapter(subjects);
        // The checked row is set after the adapter is attached, from the position that the
        // ChoiceAdapter reports.
        choiceList.setItemChecked(adapter.getCheckedPosition(), true);
        choiceList.setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(int position) {
                // Dismisses before it reports the pick to the adapter.
                dismiss();
                adapter.onChoiceSelected(position);
            }
        });
    }

    /**
     * Packs the button centre x, which onDialogShown reads back, and an int array under scroll_y.
     */
    public static Bundle createArguments(int buttonCenterX, int[] scrollY) {
        Bundle args = new Bundle();
        args.putInt("position_x", buttonCenterX);
        args.putIntArray("scroll_y", scrollY);
        return args;
    }
}
