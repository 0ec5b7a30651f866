/*
 * Shows and edits the lock-screen quiz settings: an on/off switch, a summary of the chosen
 * subjects, and an entry to the history of recorded questions. onCreate reads the user's phase,
 * its subjects and the stored on/off state, draws the matching views, and wires the switch. A
 * click on the switch flips the enabled field, redraws the views, stores the new state through
 * LockScreenManager and logs which way it went. onResume rereads the subjects and selections,
 * since the subject screen may have changed them, and rewires the history cell to either a toast
 * or LockScreenSolutionActivity. When the screen is opened from a promotion while the quiz is off,
 * it also presses the switch once as a visual cue.
 */
package com.vallenix.android.s.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.List;

import unnamed.AccountManager;
import unnamed.CourseManager2;
import unnamed.LockScreenManager;
import unnamed.ResourceHelper;
import unnamed.SettingsManager;
import unnamed.ViewId;
import unnamed.ArrayUtils;
import unnamed.CollectionUtils;

public class LockScreenSettingActivity extends BaseActivity {

    @ViewId(value = R.id.back_bar)
    private BackBar backBar;
    @ViewId(value = R.id.lock_screen_switch_cell)
    SectionItemTextCell switchCell;
    @ViewId(value = R.id.lock_screen_subject_selected)
    LockScreenSubjectSelected subjectSelected;
    @ViewId(value = R.id.lock_screen_status_text)
    TextView statusText;
    @ViewId(value = R.id.lock_screen_history_cell)
    SectionItemTextCell subjectCell;
    @ViewId(value = R.id.lock_screen_hint_text)
    TextView hintText;
    /**
     * The arrow view of the switch cell, found in onCreate; it also serves as the toggle button.
     */
    ImageView switchIcon;
    boolean enabled;
    private ImageView subjectIcon;

    private static final String TAG = LockScreenSettingActivity.class.getSimpleName();
    public static final String FROM_PROMOTION_KEY = TAG + ".from.promotion";
    public static final String SWITCH_SHOWED_KEY = TAG + ".switch.showed";
    /**
     * Becomes true after the first resume and is kept in the instance state, so the promotion
     * press runs at most once.
     */
    private boolean switchShowed;

    /**
     * Cached selections, one per subject of phaseId; null until refreshSubjectText first loads
     * them.
     */
    private Boolean[] subjectSelections;
    private List<Subject> subjects;
    private int phaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the bundle is null and switchShowed stays false, so the promotion press
        // may run. After recreation the saved value is used, with true as the default if it is
        // absent, so the press does not repeat.
        if (savedInstanceState != null) {
            switchShowed = savedInstanceState.getBoolean(SWITCH_SHOWED_KEY, true);
        }
        phaseId = AccountManager.getInstance().getUserInfo().getPhaseId();
        subjects = CourseManager2.getInstance().getSubjects(phaseId);
        SettingsManager.getInstance().refresh();
        backBar.setTitle(getResources().getString(R.string.lock_screen_title));
        switchIcon = (ImageView) switchCell.findViewById(R.id.section_arrow);
        // Despite its name, `enabled` holds whether the quiz is off (LockScreenManager.isDisabled()),
        // as the views, logs and the promotion animation read it; everything below branches on it.
        enabled = LockScreenManager.isDisabled();
        // In the off state the switch shows its off image and the subject row, history cell and
        // hint are hidden. The subject text is not built here, because refreshSubjectText does
        // nothing while enabled is true.
        if (enabled) {
            ThemePlugin.getInstance().applyImage(switchIcon, R.drawable.lock_screen_switch_off);
            switchCell.setDividerVisible(false);
            subjectSelected.setVisibility(View.GONE);
            statusText.setText(getResources().getString(R.string.lock_screen_status_off));
            subjectCell.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        } else {
            ThemePlugin.getInstance().applyImage(switchIcon, R.drawable.lock_screen_switch_on);
            statusText.setText(getResources().getString(R.string.lock_screen_status_on));
            refreshSubjectText(false);
        }
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the quiz on shows the rows again and fills the subject summary from the
                // cached or stored selections. Turning it off repeats the off branch of onCreate.
                if (enabled) {
                    enabled = false;
                    switchCell.setDividerVisible(true);
                    ThemePlugin.getInstance().applyImage(switchIcon, R.drawable.lock_screen_switch_on);
                    subjectSelected.setVisibility(View.VISIBLE);
                    refreshSubjectText(false);
                    statusText.setText(getResources().getString(R.string.lock_screen_status_on));
                    subjectCell.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    enabled = true;
                    switchCell.setDividerVisible(false);
                    ThemePlugin.getInstance().applyImage(switchIcon, R.drawable.lock_screen_switch_off);
                    subjectSelected.setVisibility(View.GONE);
                    statusText.setText(getResources().getString(R.string.lock_screen_status_off));
                    subjectCell.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                }
                // The manager takes the opposite of the field. After a click that turns the quiz
                // on, enabled is false, so setEnabled(true) is called.
                LockScreenManager.setEnabled(!enabled);
                // The log label names the direction: closetoopen when the quiz was just switched
                // on, opentoclose when it was switched off.
                if (!enabled) {
                    ResourceHelper.getInstance().logClick("Discover/LockScreen", "closetoopen");
                } else {
                    ResourceHelper.getInstance().logClick("Discover/LockScreen", "opentoclose");
                }
            }
        });
        // Changes made on the selection screen show up here through the refreshSubjectText(true)
        // call in onResume.
        subjectSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceHelper.getInstance().logClick("Discover/LockScreen", "subjecttoopen");
                Intent intent = new Intent(LockScreenSettingActivity.this, LockScreenSubjectSelectActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected final int getStatusBarColorId() {
        return R.color.title_bar_bg;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lock_screen_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Keeps the promotion press from replaying when the activity is recreated.
        outstate.putBoolean(SWITCH_SHOWED_KEY, switchShowed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subject list (SettingsManager.refresh may have saved the server's) and, passing true,
        // the stored selections are read again, because the select screen may have changed them.
        subjects = CourseManager2.getInstance().getSubjects(phaseId);
        refreshSubjectText(true);
        List<QuestionWithSolution> questions = LockScreenManager.getRecordQuestions();
        // The history cell's listener is replaced on every resume, so it follows whether records
        // exist at that moment. With no records the arrow is disabled and a click shows an error
        // toast; with records a click opens LockScreenSolutionActivity.
        subjectIcon = (ImageView) subjectCell.findViewById(R.id.section_arrow);
        if (CollectionUtils.isEmpty(questions)) {
            subjectIcon.setEnabled(false);
            subjectCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(LockScreenSettingActivity.this, LockScreenSettingActivity.this.getString(R.string.lock_screen_solution_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            subjectIcon.setEnabled(true);
            subjectCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceHelper.getInstance().logClick("Discover/LockScreen", "lockscreentoopen");
                    Intent intent = new Intent(LockScreenSettingActivity.this, LockScreenSolutionActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The promotion press needs three things: the quiz is off, no earlier resume is recorded
        // in switchShowed, and the promotion extra is set. It presses the switch 200 ms after
        // resume and releases it 500 ms later.
        if (switchIcon != null && enabled && !switchShowed && getIntent().getBooleanExtra(FROM_PROMOTION_KEY, false)) {
            switchIcon.postDelayed(new Runnable() {
                public void run() {
                    switchIcon.setPressed(true);
                    switchIcon.postDelayed(new Runnable() {
                        public void run() {
                            switchIcon.setPressed(false);
                        }
                    }, 500L);
                }
            }, 200L);
        }
        // Set after the first resume whether or not the press ran, so later resumes skip it.
        switchShowed = true;
    }

    /**
     * Rebuilds the subject summary only while the quiz is on (enabled false); otherwise the row
     * stays hidden and nothing is read. Passing true forces a reread of the stored selections.
     * Passing false reuses the cached array unless it is still empty.
     */
    private void refreshSubjectText(boolean updateFromPreference) {
        if (!enabled) {
            if (updateFromPreference || ArrayUtils.isEmpty(subjectSelections)) {
                subjectSelections = LockScreenManager.getSubjectSelections(phaseId);
            }
            String subjectText;
            // Names are joined only when there is one selection per subject. Example: subjects A,
            // B, C with selections true, false, true gives "A、C". When lengths differ, or every
            // subject is selected, the fixed string R.string.lock_screen_all_subjects is shown instead.
            if (!ArrayUtils.isEmpty(subjectSelections) && !CollectionUtils.isEmpty(subjects)
                    && subjectSelections.length == subjects.size()) {
                subjectText = "";
                boolean all = true;
                boolean first = true;
                for (int i = 0; i < subjects.size(); ++i) {
                    // Each entry is unboxed here, so a null element in the stored array would
                    // throw.
                    if (subjectSelections[i]) {
                        if (first) {
                            subjectText += subjects.get(i).getName();
                            first = false;
                        } else {
                            subjectText += "、" + subjects.get(i).getName();
                        }
                    } else {
                        all = false;
                    }
                }
                // Only a full selection switches to the fixed all-subjects string. With no subject
                // selected, subjectText stays empty and the empty string is shown.
                if (all) {
                    subjectText = getString(R.string.lock_screen_all_subjects);
                }
            } else {
                subjectText = getString(R.string.lock_screen_all_subjects);
            }
            subjectSelected.setSubjectNames(subjectText);
        }
    }

    @Override
    public final String getPageName() {
        // Same label as the one used in this screen's click logs.
        return "Discover/LockScreen";
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The status and hint texts both use the disabled action color.
        ThemePlugin.getInstance().applyTextColor(statusText, R.color.section_action_disabled);
        ThemePlugin.getInstance().applyTextColor(hintText, R.color.section_action_disabled);
    }

}
