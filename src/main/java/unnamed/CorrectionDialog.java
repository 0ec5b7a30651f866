package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

public class CorrectionDialog extends BaseConfirmDialog
{
    @InjectView(id = 2131427459)
    EditText contentInput;
    @InjectView(id = 2131427458)
    TextView submitButton;
    CharSequence pendingText;
    @InjectView(id = 2131427435)
    private View header;
    @InjectView(id = 2131427340)
    private TextView titleText;
    @InjectView(id = 2131427455)
    private View leftPanel;
    @InjectView(id = 2131427457)
    private View rightPanel;
    @InjectView(id = 2131427456)
    private TextView cancelButton;

    // Submit is enabled only for a non-empty, non-blank input
    private void updateSubmitButton(final int length)
    {
        // Reads the field, not the watcher's Editable. Text that StringUtils.isBlank reports as
        // blank keeps submit disabled even when its length is above 0.
        final String content = this.contentInput.getText().toString();
        if (length > 0 && !StringUtils.isBlank(content))
        {
            this.submitButton.setEnabled(true);
        }
        else
        {
            this.submitButton.setEnabled(false);
        }
    }

    @Override
    protected final Dialog createDialog()
    {
        // The host activity must be an FbActivity, or this cast throws.
        return new Dialog((FbActivity)this.getActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    protected final void initDialogViews(final Dialog dialog)
    {
        this.pendingText = "";
        // The watcher only fires on later edits, so submit starts disabled.
        this.submitButton.setEnabled(false);
        this.contentInput.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(final Editable editable)
            {
                updateSubmitButton(editable.length());
            }

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after)
            {
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count)
            {
            }
        });
    }

    @Override
    protected final String getConfirmText()
    {
        return "提交";
    }

    @Override
    protected final String getCancelText()
    {
        return "返回";
    }

    @Override
    protected final void onConfirmClick()
    {
        final String content = this.contentInput.getText().toString();
        final Intent intent = new Intent();
        // The text leaves as a broadcast. Receivers must match this action string and the
        // "content" extra key exactly.
        intent.setAction("submit.question.correction");
        intent.putExtra("content", content);
        broadcaster.send(new IntentEvent(intent));
        // Dismisses only after the event is sent.
        this.dismiss();
    }

    @Override
    protected final int getLayoutId()
    {
        return 2130903074;
    }

    @Override
    public final void applyTheme()
    {
        // Base theming runs first, so these per-view colours and drawables are applied last.
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(this.header, 2130838373);
        ThemePlugin.getInstance().applyTextColor(this.titleText, 2131296827);
        ThemePlugin.getInstance().applyTextColor(this.contentInput, 2131296730);
        ThemePlugin.getInstance().applyBackgroundColor(this.leftPanel, 2131296501);
        ThemePlugin.getInstance().applyBackgroundColor(this.rightPanel, 2131296501);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.cancelButton, 2130838244);
        ThemePlugin.getInstance().applyTextColor(this.cancelButton, 2131296847);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.submitButton, 2130838247);
        ThemePlugin.getInstance().applyTextColor(this.submitButton, 2131296847);
    }
}
