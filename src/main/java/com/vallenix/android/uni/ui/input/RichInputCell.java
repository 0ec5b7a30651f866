/*
 * A vertical form row inflated from a layout. init finds the edit text, action view, divider and
 * description, then applies the android:hint and android:inputType written on the cell's own XML
 * tag to the edit text. Callers read and write the text through getInputText and setInputText, and
 * applyTheme takes its colours from the theme plugin. setDelegate routes focus changes and editor
 * actions to an InputCellDelegate, passing the cell itself as the source.
 */
package com.vallenix.android.uni.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

/**
 * One input row of a form: the edit text (hint and input type from the layout's android:hint and
 * android:inputType), a divider under it and a description line, hidden until shown.
 */
public class RichInputCell extends FbLinearLayout {
    private EditText inputView;
    private View sectionDividerView;
    private TextView descView;
    /**
     * Protected so that ActionInputCell can show it and theme it.
     */
    protected TextView actionView;

    public RichInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_rich_input_cell, this, true);
        inputView = (EditText) findViewById(R.id.rich_input_edit);
        actionView = (TextView) findViewById(R.id.rich_input_action);
        sectionDividerView = findViewById(R.id.rich_input_divider);
        descView = (TextView) findViewById(R.id.rich_input_desc);
        // Attributes are read from the cell's own tag, so a hint and input type written on the
        // cell in XML are forwarded to the inner edit text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichInputCell);
        inputView.setHint(a.getString(R.styleable.RichInputCell_android_hint));
        // 0 is the default when the attribute is absent; setInputType is then skipped and the edit
        // text keeps the input type from the inflated layout.
        int inputType = a.getInt(R.styleable.RichInputCell_android_inputType, 0);
        if (inputType != 0) {
            inputView.setInputType(inputType);
        }
        a.recycle();
    }

    public EditText getInputView() {
        return inputView;
    }

    /** The typed text, trimmed. */
    public String getInputText() {
        // Leading and trailing whitespace is removed, so input of only spaces yields an empty
        // string.
        return inputView.getText().toString().trim();
    }

    public void setInputText(String text) {
        inputView.setText(text);
        // Moves the cursor to the end of the new text; after setInputText("abc") the caret sits at
        // offset 3.
        inputView.setSelection(inputView.getText().length());
    }

    public View getSectionDividerView() {
        return sectionDividerView;
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(this, R.color.section_cell_bg);
        getThemePlugin().setTextColor(inputView, R.color.text_input);
        getThemePlugin().applyHintTextColor(inputView, R.color.section_content_hint);
        getThemePlugin().setBackgroundColor(sectionDividerView, R.color.section_divider);
        getThemePlugin().setTextColor(descView, R.color.section_content_text);
    }

    /** Tells the delegate when the input gains or loses focus and when the keyboard's action key is pressed in it. */
    public void setDelegate(final unnamed.InputCellDelegate delegate) {
        // Replaces any focus listener already on the edit text; delegate is not null-checked, so a
        // null delegate throws on the first focus change.
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                delegate.onFocusChanged(RichInputCell.this, hasFocus);
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // The delegate's return value decides whether the action is consumed; the KeyEvent
                // is not passed on.
                return delegate.onEditorAction(RichInputCell.this, actionId);
            }
        });
    }
}
