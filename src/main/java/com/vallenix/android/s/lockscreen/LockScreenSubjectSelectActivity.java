/*
 * Lets the user choose which subjects of their phase the lock-screen quiz draws from. onCreate
 * loads the stored selections and falls back to all true when they are missing or no longer match
 * the subject count. It then copies them into savedSelections, which list clicks edit and the
 * title text button saves. selections keeps the loaded values, so back compares the two arrays and
 * asks through DiscardChangesDialog before leaving with edits. A list click toggles one subject
 * but refuses to clear the last selected one.
 */
package com.vallenix.android.s.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TextBackBar;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import unnamed.DiscardChangesDialog;
import unnamed.SubjectRequiredDialog;
import unnamed.CourseManager2;
import unnamed.AccountManager;
import unnamed.ViewId;
import unnamed.IntentFilterBuilder;
import unnamed.DialogResultHandler;
import unnamed.LockScreenManager;
import unnamed.LockScreenSubjectAdapter;

public class LockScreenSubjectSelectActivity extends BaseActivity {

    @ViewId(value = R.id.back_bar)
    private TextBackBar titleBar;
    @ViewId(value = R.id.footer_text)
    private TextView footerText;
    @ViewId(value = R.id.list_view)
    private ListView listView;
    private LockScreenSubjectAdapter adapter;

    private List<Subject> subjects;
    /**
     * Selections as loaded, or the all-true fallback. Clicks do not change it; it is the baseline
     * for the back check.
     */
    Boolean[] selections;
    /**
     * Despite its name, the working copy: list clicks edit it and the title text button saves it.
     */
    private Boolean[] savedSelections;

    /**
     * Returns the array itself, so writes by the caller change the activity's working copy.
     */
    public static Boolean[] getSavedSelections(LockScreenSubjectSelectActivity activity) {
        return activity.savedSelections;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selections = LockScreenManager.getSubjectSelections(AccountManager.getInstance().getUserInfo().getPhaseId());
        savedSelections = null;
        titleBar.setDelegate(new TextBackBar.Delegate() {
            @Override
            public void onTextClicked() {
                // Saves the working copy for the current phase and closes without the back check.
                LockScreenManager.saveSubjectSelections(AccountManager.getInstance().getUserInfo().getPhaseId(), savedSelections);
                finish();
            }

            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });
        adapter = new LockScreenSubjectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checked_text);
                // editing is the same array as savedSelections, so the writes below go straight
                // into it. The list position is used as the subject index, so the adapter must
                // list subjects in the same order as the array.
                Boolean[] editing = getSavedSelections(LockScreenSubjectSelectActivity.this);
                if (checkedTextView.isChecked()) {
                    // Counts the selected subjects before unchecking one. For example, with two
                    // selected the uncheck is allowed; with one selected SubjectRequiredDialog
                    // appears and the box stays checked.
                    int index = 0;
                    for (int i = 0; i < editing.length; ++i) {
                        if (editing[i]) {
                            index++;
                        }
                    }
                    // at least one subject has to stay selected
                    if (index <= 1) {
                        contextDelegate.showDialog(SubjectRequiredDialog.class, null);
                    } else {
                        checkedTextView.setChecked(false);
                        editing[position] = false;
                    }
                } else {
                    checkedTextView.setChecked(true);
                    editing[position] = true;
                }
            }
        });
        int phaseId = AccountManager.getInstance().getUserInfo().getPhaseId();
        subjects = CourseManager2.getInstance().getSubjects(phaseId);
        // For example, stored selections for three subjects are dropped when the phase now has
        // four, and all four start selected.
        if (selections == null || selections.length == 0 || selections.length != subjects.size()) {
            selections = new Boolean[subjects.size()];
            Arrays.fill(selections, Boolean.valueOf(true));
        }
        // A separate copy, so edits leave selections untouched for onBackPressed to compare
        // against.
        savedSelections = new Boolean[selections.length];
        System.arraycopy(selections, 0, savedSelections, 0, selections.length);
        adapter.setItems(subjects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Arrays.equals compares element by element, so turning a subject off and on again counts
        // as no change.
        if (!Arrays.equals(selections, savedSelections)) {
            contextDelegate.showDialog(DiscardChangesDialog.class, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final IntentFilterBuilder createIntentFilterBuilder() {
        return super.createIntentFilterBuilder()
                .addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            // Only the positive button of DiscardChangesDialog leaves the screen. The base back
            // handling skips the comparison above, so the edits are dropped unsaved.
            if (new DialogResultHandler(intent).isPositiveButtonClicked(this, DiscardChangesDialog.class)) {
                super.onBackPressed();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lock_screen_subject_select;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundColor((View) footerText, R.color.bg_search_message);
        ThemePlugin.getInstance().applyTextColor(footerText, R.color.section_action_disabled);
        ThemePlugin.getInstance().applyDivider(listView, R.color.divider_list);
        ThemePlugin.getInstance().applyListSelector(listView);
    }

}
