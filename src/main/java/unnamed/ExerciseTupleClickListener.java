/*
 * Forwards a click to ExerciseTupleView.startTupleExercise with the view captured at construction,
 * so the clicked View argument is ignored.
 */
package unnamed;

import android.view.View;

/** A tap on a recommended set starts it. */
final class ExerciseTupleClickListener implements View.OnClickListener {
    final ExerciseTupleView view;

    ExerciseTupleClickListener(ExerciseTupleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ExerciseTupleView.startTupleExercise(view);
    }
}
