/*
 * A text box with a send button whose enabled state is recomputed after every edit. Tapping send
 * hands the current text to the delegate's onSend; with no delegate the tap does nothing.
 * setDelegate does not re-run the check, so a newly set delegate affects the button only after the
 * next edit or call to updateSendState.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.ArrayUtils;
import unnamed.StringUtils;
import unnamed.TextInputAndSendDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class TextInputAndSendView extends FbLinearLayout {
    @ViewId(value = R.id.input)
    public EditText inputEdit;
    @ViewId(value = R.id.send_button)
    private TextView sendButton;
    /**
     * Null until setDelegate; both the send handler and updateSendState check for null.
     */
    TextInputAndSendDelegate delegate;

    public TextInputAndSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextInputAndSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAndSendView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_text_input_and_send, this);
        ViewInjector.inject(this, this);

        setOrientation(LinearLayout.VERTICAL);
        this.inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field turns the cursor on; nothing in this class turns it off.
                TextInputAndSendView.this.inputEdit.setCursorVisible(true);
            }
        });
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic setText, so the button state is
                // recomputed for the new text.
                TextInputAndSendView.this.updateSendState();
            }
        });
        this.sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextInputAndSendView.this.delegate != null) {
                    // Sends the text as it is at the moment of the tap; the field is not cleared
                    // here.
                    TextInputAndSendView.this.delegate.onSend(TextInputAndSendView.this.getInputText());
                }
            }
        });
        // Sets the initial button state; if no delegate has been set yet, the button is enabled
        // only when the layout's initial text is non-empty.
        updateSendState();
    }

    // The delegate decides whether the input may be sent; without one any non-empty text may.
    final void updateSendState() {
        String inputText = getInputText();
        boolean enabled;
        if (this.delegate != null) {
            // For example, a delegate that requires at least 5 characters disables the button for
            // "abc", even though that text is non-empty.
            enabled = this.delegate.isInputValid(inputText);
        } else {
            enabled = StringUtils.isNotEmpty(inputText);
        }
        this.sendButton.setEnabled(enabled);
        // The theme text colour is reapplied after every enabled-state change.
        getThemePlugin().applyTextColor(this.sendButton, R.color.text_orange_ref);
    }

    final String getInputText() {
        return this.inputEdit.getText().toString();
    }

    public void setInputFilter(InputFilter[] inputFilters) {
        // An empty array is ignored and the current filters stay; a non-empty one replaces all
        // existing filters.
        if (!ArrayUtils.isEmpty(inputFilters)) {
            this.inputEdit.setFilters(inputFilters);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_card_inverse);
        getThemePlugin().applyChildBackground(this, R.id.send_button_bg, R.drawable.send_button_bg);
        getThemePlugin().applyChildBackgroundColor(this, R.id.input_border, R.color.compose_edit_text_bg);
        getThemePlugin().applyEditTextTheme(this.inputEdit, R.color.text_black_inverse);
        getThemePlugin().applyTextColor(this.inputEdit, R.color.text_black_hint);
    }

    public void setDelegate(TextInputAndSendDelegate delegate) {
        this.delegate = delegate;
    }
}
