/*
 * Edits a group name card received as JSON in the "name" extra. The result is sent back under the
 * same key with RESULT_OK by returnNameCard. The confirm handling is done by
 * NameCardConfirmListener, which is given this activity through the back bar delegate.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TextBackBar;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.JsonMapper;
import unnamed.TextChangeListener;
import unnamed.ViewId;

public class HomeworkGroupNameCardActivity
        extends BaseActivity {

    @ViewId(R.id.layer)
    private View rootView;

    @ViewId(R.id.back_bar)
    private TextBackBar backBar;

    @ViewId(R.id.name_edit)
    EditText nameEdit;

    @ViewId(R.id.confirm_button)
    private View confirmButton;
    @ViewId(R.id.confirm_text)
    private TextView confirmText;

    HomeworkGroupNameCard nameCard;

    private TextChangeListener confirmDelegate = new NameCardConfirmListener(this);

    /**
     * Sets the result only and does not finish, so the caller must close the activity afterwards.
     */
    static void returnNameCard(HomeworkGroupNameCardActivity activity, HomeworkGroupNameCard card) {
        Intent intent = new Intent();
        intent.putExtra("name", card.writeJson());
        activity.setResult(RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A parse failure finishes the activity; a null result is replaced below with an empty
            // card, so nameCard is never null afterwards.
            nameCard = JsonMapper.fromJson(getIntent().getStringExtra("name"), HomeworkGroupNameCard.class);
        } catch (Exception e) {
            finish();
            return;
        }
        if (nameCard == null) {
            nameCard = new HomeworkGroupNameCard("");
        }
        backBar.setDelegate(confirmDelegate);
        // Resource 0 removes the edit field's background.
        nameEdit.setBackgroundResource(0);
        nameEdit.setText(nameCard.getName());
        // Puts the cursor at the end of the existing name.
        nameEdit.setSelection(nameCard.getName().length());
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundColor(rootView, R.color.homework_screen_bg);
        ThemePlugin.getInstance().setBackgroundColor(confirmButton, R.color.lottery_dialog_divider);
        ThemePlugin.getInstance().setTextColor(confirmText, R.color.hint_text_gray);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_homework_group_name_card;
    }
}
