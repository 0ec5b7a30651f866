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
    @InjectView(id = 2131427340)
    private TextView titleText;
    @InjectView(id = 2131427361)
    private View divider;
    @InjectView(id = 2131427458)
    private TextView confirmButton;
    @InjectView(id = 2131427460)
    private TextView progressText;
    @InjectView(id = 2131427435)
    private ViewGroup rootView;

    @Override
    protected final Dialog createDialog(final Bundle bundle)
    {
        final Dialog dialog = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from((FbActivity)this.getActivity()).inflate(2130903075, null));
        dialog.setCancelable(true);
        // Arguments must come from createArguments. A missing key reads as 0, and missing
        // arguments make getArguments() null.
        final int answerableCount = this.getArguments().getInt("question_answerable");
        // Remaining = answerable minus answered. For example, 20 and 15 give 5. The result is not
        // clamped, so answered > answerable shows a negative count.
        final int remainingCount = answerableCount - this.getArguments().getInt("question_answered");
        ((TextView)dialog.findViewById(2131427460)).setText(String.format("\u5171%d\u9053\u9898\uff0c\u8fd8\u5269%d\u9053\u672a\u505a", answerableCount, remainingCount));
        // Tapping confirm only dismisses. setCancelable(true) also lets back dismiss.
        dialog.findViewById(2131427458).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * n is the answerable count and n2 the answered count. The keys must match those read in
     * buildDialog.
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
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(this.rootView, 2130838373);
        ThemePlugin.getInstance().applyTextColor(this.titleText, 2131296741);
        ThemePlugin.getInstance().applyTextColor(this.progressText, 2131296725);
        ThemePlugin.getInstance().applyBackgroundColor(this.divider, 2131296501);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.confirmButton, 2130838243);
        ThemePlugin.getInstance().applyTextColor(this.confirmButton, 2131296721);
    }
}
