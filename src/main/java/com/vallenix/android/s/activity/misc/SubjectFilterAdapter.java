/*
 * Supplies the subject filter dialog with a leading all-subjects entry with id -1, followed by
 * CourseManager2's subjects. It marks the activity's current subjectId as checked, and on a new
 * pick it resets the history list and reloads it.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Subject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceAdapter;
import unnamed.CourseManager2;

/**
 * The subject filter: "all" (no filter) and each subject. Picking one starts the list again with
 * that filter.
 */
final class SubjectFilterAdapter implements ChoiceAdapter {
    final ExerciseHistoryActivity activity;

    SubjectFilterAdapter(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Subject> getChoices() {
        List<Subject> choices = new ArrayList<Subject>();
        // -1 stands for no subject filter, so position 0 is always the all entry.
        choices.add(new Subject(-1, activity.getString(R.string.history_all_subjects)));
        choices.addAll(CourseManager2.getInstance().getSubjects());
        return choices;
    }

    @Override
    public int getCheckedPosition() {
        // Rebuilds the choices on each call: e.g. subjects [5, 8] give choices [-1, 5, 8], and
        // subjectId 8 checks position 2. An id that is not found falls back to 0, the all entry.
        List<Subject> choices = getChoices();
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).getId() == activity.subjectId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onChoiceSelected(int position) {
        int subjectId = getChoices().get(position).getId();
        // Picking the filter already in use returns early, so the list is not cleared and fetched
        // again.
        if (subjectId == activity.subjectId) {
            return;
        }
        // The activity's subjectId is updated first so the bar text and the reload that follow use
        // the new pick; adapter and dataList are both emptied before reloadList.
        activity.subjectId = subjectId;
        activity.updateRightText();
        activity.adapter.clear();
        activity.dataList.clear();
        activity.reloadList();
    }
}
