package unnamed;

import android.view.View;

/** A tap on a recommended set starts it. */
final class ExerciseTupleView$1 implements View.OnClickListener {
    final ExerciseTupleView view;

    ExerciseTupleView$1(ExerciseTupleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ExerciseTupleView.access$3000(view);
    }
}
