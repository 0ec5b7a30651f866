/*
 * Page jumper dialog. A PageSeekBar forwards its selections and change requests to the public
 * listener, and a top line above it points at the button that opened the dialog. Question count,
 * current index and the button's centre x come from createArguments and are read in
 * onCreateDialog. onCreateDialog also keeps the previous and next buttons for applyTheme.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.ui.DialogTopLine;
import com.vallenix.android.uni.ui.bar.PageSeekBar;

public class PageSeekDialog extends BaseDialogFragment2 {
    /**
     * The opener must set this before the seek bar reports anything, because the forwarding
     * listener calls it without a null check.
     */
    public PageChangeListener listener;
    private DialogTopLine topLine;
    PageSeekBar pageSeekBar;
    int questionCount;
    int arrayIndex;

    private View prevButton;
    private View nextButton;

    public static Bundle createArguments(int questionCount, int arrayIndex,
            int buttonCenterX) {
        Bundle args = new Bundle();
        args.putInt("question_count", questionCount);
        args.putInt("array_index", arrayIndex);
        args.putInt("position_x", buttonCenterX);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateDialog in the DialogFragment lifecycle, so
        // prevButton and nextButton are already set when applyTheme colours them.
        applyTheme();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(
                R.layout.dlg_pageseek, null));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.close_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        prevButton = dialog.findViewById(R.id.prev_button);

        pageSeekBar = (PageSeekBar) dialog.findViewById(R.id.seekbar);
        pageSeekBar.setOnPageChangeListener(new PageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageChangeRequested(int bias) {
                listener.onPageChangeRequested(bias);
            }
        });
        topLine = (DialogTopLine) dialog.findViewById(R.id.top_line);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The line's top margin is its own reported offset. It fills the width and wraps its
        // height.
        layoutParams.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(layoutParams);

        // Missing arguments fall back to one question, index zero and x zero.
        questionCount = getArguments().getInt("question_count", 1);
        arrayIndex = getArguments().getInt("array_index", 0);
        int buttonCenterX = getArguments().getInt("position_x", 0);
        topLine.setLineWidth(buttonCenterX);
        // Posted to the seek bar's queue, so the values are applied later on the UI thread rather
        // than while the dialog is being built. The total is set before the current page. With
        // count 20 and index 4, the bar first learns there are 20 pages, then moves to index 4.
        pageSeekBar.post(new Runnable() {
            @Override
            public void run() {
                pageSeekBar.setTotalPageNum(questionCount);
                pageSeekBar.setCurrentPageNum(arrayIndex);
            }
        });
        nextButton = dialog.findViewById(R.id.next_button);
        return dialog;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundResource((FbActivity) getActivity(), prevButton, R.color.s_question_dialog_prev);
        ThemePlugin.getInstance().setBackgroundResource((FbActivity) getActivity(), nextButton, R.color.s_question_dialog_next);
    }
}
