/*
 * Answer card for homework, with a submit button. It adds "update.answer" to the broadcasts that
 * re-render the card, wires the submit button after the base setup, and themes the divider, title
 * and button.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

public class HomeworkAnswerCardFragment
        extends AnswerCardFragment
        implements IntentReceiver
{
    @FindView(R.id.divider)
    private View divider;
    @FindView(R.id.user_status)
    private TextView titleView;
    @FindView(R.id.submit_btn)
    public Button submitButton;


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Catches anything the base setup throws past its own handler. In that case the submit
        // listener is not set. A failure the base class handles itself still lets the listener be
        // set.
        try
        {
            super.onActivityCreated(savedInstanceState);
        }
        catch (Exception e)
        {
            LogUtils.error(this, "", e);
            return;
        }
        submitButton.setOnClickListener(new AnswerCardSubmitListener(this));
    }


    @Override
    public final ReceiverFilter getReceiverFilter()
    {
        return super.getReceiverFilter().add("update.answer", this);
    }


    @Override
    public final void onReceive(Intent intent)
    {
        // Only "update.answer" is handled here. All other actions pass to AnswerCardFragment,
        // which handles its own two.
        if (intent.getAction().equals("update.answer"))
            refreshAnswerCard();
        else
            super.onReceive(intent);
    }


    @Override
    protected final int getLayoutId()
    {
        return R.layout.answer_card_homework;
    }


    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        ThemePlugin.getInstance().setBackground(divider, R.color.homework_card_divider);
        ThemePlugin.getInstance().setBackground((View) titleView, R.color.bg_answer_card_title_homework);
        ThemePlugin.getInstance().setTextColor(titleView, R.color.text_default_white);
        ThemePlugin.getInstance().setBackground((View) submitButton, R.color.bg_release_button_repair);
        ThemePlugin.getInstance().setTextColor(submitButton, R.color.text_red);
    }
}
