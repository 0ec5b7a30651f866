/*
 * Alert dialog with a single text field. initDialogViews fills the title, message and buttons from
 * overridable getters, hides any part whose text is null, clears the field and raises the
 * keyboard. When shouldWatchInput returns true, the confirm button is enabled only while the
 * trimmed input is non-empty. Confirming sends the trimmed text in a local broadcast, and dismiss
 * hides the keyboard before closing. initDialogViews reads getArguments, so an arguments bundle
 * such as the one from createArguments must be set before the dialog is built.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

public class InputDialogFragment extends BaseAlertDialogFragment {
    /**
     * Argument key for the number-input flag, read by both createArguments and initDialogViews.
     */
    public static String numberInputKey = "number_input";
    @ViewId(R.id.container)
    private View container;
    @ViewId(R.id.title)
    private TextView titleView;
    @ViewId(R.id.message_content)
    private TextView descView;
    @ViewId(R.id.input)
    EditText inputView;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.top_divider)
    private View topDivider;
    @ViewId(R.id.bottom_divider)
    private View bottomDivider;
    @ViewId(R.id.btn_secondary)
    TextView secondaryButton;
    @ViewId(R.id.btn_primary)
    private TextView primaryButton;

    /**
     * Arguments with the number-input flag set to true; the raw input type is applied only when
     * this flag is present.
     */
    public static Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putBoolean(numberInputKey, true);
        return arguments;
    }

    @Override
    protected final Dialog createDialog() {
        // The cast requires the host activity to be an FbActivity; otherwise it throws
        // ClassCastException.
        return new Dialog((FbActivity) getActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    protected final void initDialogViews(Dialog dialog) {
        String title = getTitle();
        String desc = getContent();
        String confirm = getConfirmText();
        String cancel = getCancelText();
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (desc != null) {
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        // secondaryButton acts as confirm here. With no confirm text, it and the divider are
        // hidden and the other button gets the full-width background. The cancel check below
        // mirrors this, so if both texts are null, both buttons are hidden.
        if (confirm == null) {
            secondaryButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            ThemePlugin.getInstance().applyBackgroundDrawable((View) primaryButton, R.drawable.selector_fb_button_bg);
        }
        if (cancel == null) {
            primaryButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            ThemePlugin.getInstance().applyBackgroundDrawable((View) secondaryButton, R.drawable.selector_fb_button_bg);
        }
        inputView.setEllipsize(TextUtils.TruncateAt.END);
        inputView.setBackgroundResource(0);
        // getArguments must be non-null here, so the fragment needs an arguments bundle even when
        // the flag is off.
        if (getArguments().getBoolean(numberInputKey, false)) {
            inputView.setRawInputType(2);
        }
        // The field is cleared on every init, so when input is watched the empty check below
        // always starts with confirm disabled.
        inputView.setText("");
        if (shouldWatchInput()) {
            if (StringUtils.isEmpty(getInputText())) {
                secondaryButton.setEnabled(false);
            }
            // Enable the confirm button only while there is input
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The trimmed text decides the state, so typing only spaces keeps confirm
                    // disabled.
                    secondaryButton.setEnabled(!StringUtils.isEmpty(getInputText()));
                }
            });
        }
        inputView.requestFocus();
        // Show the soft keyboard once the input view is laid out
        inputView.post(new Runnable() {
            @Override
            public void run() {
                // The posted task may run after the fragment is detached; a null activity skips
                // the keyboard request.
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Subclasses return true to tie the confirm button's enabled state to non-empty input.
     */
    protected boolean shouldWatchInput() {
        return false;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the input view is still attached, then dismisses.
        KeyboardUtils.hideKeyboard(getActivity(), this.inputView);
        super.dismiss();
    }

    public final String getInputText() {
        // Leading and trailing whitespace is stripped, e.g. "  42 " becomes "42".
        return this.inputView.getText().toString().trim();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_dialog_input;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(this.container, R.drawable.bg_selector_dialog_background);
        ThemePlugin.getInstance().applyTextColor(this.titleView, R.color.text_dialog_title);
        ThemePlugin.getInstance().applyTextColor(this.descView, R.color.text_dialog_desc);
        ThemePlugin.getInstance().applyBackgroundResource(this.divider, R.color.divider);
        ThemePlugin.getInstance().applyBackgroundResource(this.topDivider, R.color.divider_dialog);
        ThemePlugin.getInstance().applyBackgroundResource(this.bottomDivider, R.color.divider_dialog);
        // Makes the same single-button choice as initDialogViews, so whichever of the two runs
        // last, a lone button keeps the full-width background.
        if (getConfirmText() == null) {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) this.primaryButton, R.drawable.selector_fb_button_bg);
        } else {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) this.primaryButton, R.drawable.selector_fb_dialog_button_left_bg);
        }
        ThemePlugin.getInstance().applyTextColor(this.primaryButton, R.color.selector_text_dialog_button_primary_color);
        if (getCancelText() == null) {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) this.secondaryButton, R.drawable.selector_fb_button_bg);
        } else {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) this.secondaryButton, R.drawable.selector_fb_dialog_button_right_bg);
        }
        ThemePlugin.getInstance().applyTextColor(this.secondaryButton, R.color.selector_text_dialog_button_primary_color);
    }

    protected String getTitle() {
        return null;
    }

    protected String getContent() {
        return null;
    }

    @Override
    protected final void onConfirmClick() {
        DialogButtonClickIntent bundleBuilder = new DialogButtonClickIntent(this);
        Bundle data = new Bundle();
        // The intent is built from this fragment and carries the trimmed text under
        // dialog.input.content. super.onConfirmClick is not called here, unlike in
        // MessageDialogFragment.
        data.putString("dialog.input.content", getInputText());
        bundleBuilder.setArguments(data);
        localBroadcast.sendBroadcast(bundleBuilder);
    }
}
