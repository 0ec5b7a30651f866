/*
 * Sets ExercisePageApi's second argument to an empty string and passes activity and cursor through
 * unchanged.
 */
package com.vallenix.android.s.activity.misc;

/**
 * One page (15) of the user's exercises of all subjects, last updated before the cursor (0: the
 * newest page).
 */
final class AllSubjectsExercisePageApi extends ExercisePageApi {
    AllSubjectsExercisePageApi(ExerciseHistoryActivity activity, long cursor) {
        super(activity, "", cursor);
    }
}
