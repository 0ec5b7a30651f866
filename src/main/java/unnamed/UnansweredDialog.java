/*
 * Shows a dismissable dialog that reports the total number of questions and how many are still
 * unanswered. Callers must set arguments built by createArguments, because createDialog reads both
 * counts from them. The confirm button and the back key both close the dialog. createDialog fills
 * the text through findViewById on the dialog, while applyTheme styles the injected fields.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

public class UnansweredDialog extends BaseDialogFragment2
{
    @InjectView(id = R.id.dialog_title)
    private TextView titleText;
    @InjectView(id = R.id.divider)
    private View divider;
    @InjectView(id = R.id.dialog_confirm)
    private TextView confirmButton;
    @InjectView(id = R.id.dialog_progress_text)
    private TextView progressText;
    @InjectView(id = R.id.dialog_root)
    private ViewGroup rootView;

    @Override
    protected final Dialog createDialog(final Bundle bundle)
    {
        final Dialog dialog = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from((FbActivity)this.getActivity()).inflate(R.layout.dialog_unanswered, null));
        dialog.setCancelable(true);
        // getArguments must not be null; a missing key gives 0 from Bundle.getInt.
        final int answerableCount = this.getArguments().getInt("question_answerable");
        // Remaining is answerable minus answered, e.g. 20 and 15 give 5; an answered count above
        // the answerable count yields a negative number in the text.
        final int remainingCount = answerableCount - this.getArguments().getInt("question_answered");
        ((TextView)dialog.findViewById(R.id.dialog_progress_text)).setText(String.format("\u5171%d\u9053\u9898\uff0c\u8fd8\u5269%d\u9053\u672a\u505a", answerableCount, remainingCount));
        // The confirm button only dismisses; nothing is reported back.
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * n is the answerable count and n2 the answered count, stored under the two keys createDialog
     * reads.
     */
    public static Bundle createArguments(final int n, final int n2)
    {
        final Bundle bundle = new Bundle();
        bundle.putInt("question_answerable", n);
        bundle.putInt("question_answered", n2);
        return bundle;
    }

    @Override
    public final void applyTheme()
    {
        // super runs first so the colors and drawables below override anything the base class set.
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(this.rootView, R.drawable.lottery_dialog_bg);
        ThemePlugin.getInstance().applyTextColor(this.titleText, R.color.lottery_dialog_desc_text);
        ThemePlugin.getInstance().applyTextColor(this.progressText, R.color.text_dialog_body);
        ThemePlugin.getInstance().applyBackgroundColor(this.divider, R.color.dialog_divider);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.confirmButton, R.drawable.lottery_dialog_button_single_bg);
        ThemePlugin.getInstance().applyTextColor(this.confirmButton, R.color.text_dialog_button);
    }
}
