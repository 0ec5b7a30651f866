/*
 * Keeps the lock-screen quiz's on/off switch and its chosen subjects per phase in one preferences
 * file. It also puts up the question screen each time the screen turns off. register attaches a
 * screen-off receiver to the application context once. On every broadcast, that receiver checks
 * the switch and the login. The subject choice is saved as comma-joined subject ids under a
 * per-phase key. getSubjectSelections and getCourseIds turn it back into flags or ids by walking
 * CourseManager2's subject list for the phase. Their output follows that list's order and length,
 * not the saved order.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.vallenix.android.s.data.Subject;
import com.vallenix.android.s.lockscreen.LockScreenActivity;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lock-screen quiz: its switch ("enabled" in the "lock_screen" preferences, which
 * PracticeReminder reads too), the subjects chosen for it per phase, and its start: while the
 * switch is on, each time the screen goes off the question screen (LockScreenActivity) is put
 * up, so it is the first thing seen on waking the phone.
 *
 * The chosen subjects are kept as the ids of the chosen subjects of the phase, and handed out as
 * one Boolean per subject of CourseManager2.getSubjects(phaseId), in that order.
 */
public final class LockScreenManager {
    /**
     * LockScreenRecords stores its counters in this same file through prefs().
     */
    static final String PREFS = "lock_screen";
    static final String KEY_ENABLED = "enabled";
    /**
     * Prefix of the per-phase key: phase 3 is stored under "subjects.3".
     */
    private static final String KEY_SUBJECTS = "subjects.";
    /**
     * The application context the receiver was registered on; guarded by the class lock in
     * register.
     */
    private static Context registeredOn;

    private LockScreenManager() {
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return UniApplication.getInstance().getSharedPreferences(PREFS, 0);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Listens for the screen going off, once per application; the application calls it at its start. */
    public static synchronized void register(Context context) {
        Context application = context.getApplicationContext();
        // Compared by identity, so a second call with the same application does nothing and no
        // second receiver is added.
        if (registeredOn != application) {
            registeredOn = application;
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Checked on each broadcast, so turning the switch off or logging out takes
                    // effect without touching the receiver.
                    if (isEnabled() && AccountManager.isLoggedIn()) {
                        // A receiver's context is not an activity, so NEW_TASK is needed.
                        // SINGLE_TOP reuses the question screen when it is already on top after
                        // repeated screen-offs.
                        context.startActivity(new Intent(context, LockScreenActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    /** One entry per subject of the phase, true when chosen; null when no choice was saved. */
    public static Boolean[] getSubjectSelections(int phaseId) {
        String saved = prefs().getString(KEY_SUBJECTS + phaseId, null);
        // null means nothing was ever saved for this phase, which differs from a saved empty
        // choice.
        if (saved == null) {
            return null;
        }
        // An empty saved string splits into one empty item that matches no id, so every subject
        // comes out false.
        List<String> chosenIds = Arrays.asList(saved.split(","));
        List<Subject> subjects = CourseManager2.getInstance().getSubjects(phaseId);
        Boolean[] selections = new Boolean[subjects.size()];
        for (int i = 0; i < selections.length; i++) {
            // Ids are compared as strings: with "5,9" saved and subject ids 5, 7, 9, the result is
            // true, false, true.
            selections[i] = chosenIds.contains(String.valueOf(subjects.get(i).getId()));
        }
        return selections;
    }

    /** Saves the choice: selections has one entry per subject of the phase, true when chosen. */
    public static void saveSubjectSelections(int phaseId, Boolean[] selections) {
        List<Subject> subjects = CourseManager2.getInstance().getSubjects(phaseId);
        StringBuilder chosenIds = new StringBuilder();
        // Stops at the shorter of the two, so extra flags are ignored and missing ones count as
        // not chosen.
        for (int i = 0; i < selections.length && i < subjects.size(); i++) {
            // Unboxed, so a null entry throws NullPointerException.
            if (selections[i]) {
                // Commas go only between ids: choosing ids 5 and 9 saves "5,9", and choosing none
                // saves "".
                chosenIds.append(chosenIds.length() > 0 ? "," : "").append(subjects.get(i).getId());
            }
        }
        prefs().edit().putString(KEY_SUBJECTS + phaseId, chosenIds.toString()).apply();
    }

    /** The ids of the courses the questions are drawn from: the chosen subjects', all when none was chosen. */
    public static List<Integer> getCourseIds(int phaseId) {
        List<Subject> subjects = CourseManager2.getInstance().getSubjects(phaseId);
        Boolean[] selections = getSubjectSelections(phaseId);
        List<Integer> courseIds = new ArrayList<Integer>();
        for (int i = 0; i < subjects.size(); i++) {
            // Never saved (null) takes every subject; otherwise only the flagged ones, with
            // indexes matching since both come from the same subject list.
            if (selections == null || selections[i]) {
                courseIds.add(subjects.get(i).getId());
            }
        }
        return courseIds;
    }

    /** The questions answered right on the lock screen, newest first; never null. */
    public static List<QuestionWithSolution> getRecordQuestions() {
        return LockScreenRecords.getQuestions();
    }
}
