/*
 * Shows a correction dialog with a text box, and sends what the user typed as a broadcast event
 * when they confirm. The Submit button stays enabled only while the text is non-blank.
 * initDialogViews starts the button disabled and attaches a TextWatcher that re-checks the input
 * after every edit. onConfirmClick reads the box at click time, broadcasts it and closes the
 * dialog. The base class gets the layout id, button labels and theme styling through the overrides
 * here, and the view fields are filled through @InjectView.
 */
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
    @InjectView(id = R.id.correction_input)
    EditText contentInput;
    @InjectView(id = R.id.dialog_confirm)
    TextView submitButton;
    CharSequence pendingText;
    @InjectView(id = R.id.dialog_root)
    private View header;
    @InjectView(id = R.id.dialog_title)
    private TextView titleText;
    @InjectView(id = R.id.correction_left_panel)
    private View leftPanel;
    @InjectView(id = R.id.correction_right_panel)
    private View rightPanel;
    @InjectView(id = R.id.dialog_cancel)
    private TextView cancelButton;

    // Submit is enabled only for a non-empty, non-blank input
    private void updateSubmitButton(final int length)
    {
        // Reads the full current text instead of relying on length alone, so input made only of
        // spaces, e.g. "   " with length 3, keeps Submit disabled.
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
        // The host activity must be an FbActivity; any other activity makes this cast throw
        // ClassCastException.
        return new Dialog((FbActivity)this.getActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    protected final void initDialogViews(final Dialog dialog)
    {
        this.pendingText = "";
        // Disabled up front because the watcher only fires after the first edit, so an untouched
        // empty box would otherwise leave Submit in whatever state the layout gave it.
        this.submitButton.setEnabled(false);
        this.contentInput.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(final Editable editable)
            {
                // Runs after each edit, including deletions, so clearing the box disables Submit
                // again.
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
        // The text is read before dismiss, so the broadcast carries exactly what was in the box
        // when Submit was pressed.
        final String content = this.contentInput.getText().toString();
        final Intent intent = new Intent();
        // Receivers match on this action string and read the text from the "content" extra, so
        // both strings must change together with their listeners.
        intent.setAction("submit.question.correction");
        intent.putExtra("content", content);
        broadcaster.send(new IntentEvent(intent));
        this.dismiss();
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.dialog_correction;
    }

    @Override
    public final void applyTheme()
    {
        // super runs first so the view-specific colors and drawables below override anything the
        // base class set on the same views.
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(this.header, R.drawable.lottery_dialog_bg);
        ThemePlugin.getInstance().applyTextColor(this.titleText, R.color.correction_title_text);
        ThemePlugin.getInstance().applyTextColor(this.contentInput, R.color.section_content_hint);
        ThemePlugin.getInstance().applyBackgroundColor(this.leftPanel, R.color.dialog_divider);
        ThemePlugin.getInstance().applyBackgroundColor(this.rightPanel, R.color.dialog_divider);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.cancelButton, R.drawable.lottery_dialog_button_left_bg);
        ThemePlugin.getInstance().applyTextColor(this.cancelButton, R.color.dialog_button_text);
        ThemePlugin.getInstance().applyBackgroundDrawable(this.submitButton, R.drawable.lottery_dialog_button_right_bg);
        ThemePlugin.getInstance().applyTextColor(this.submitButton, R.color.dialog_button_text);
    }
}
