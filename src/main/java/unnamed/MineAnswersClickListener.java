/*
 * Starts the exercise statistics screen from the clicked view's context, naming its activity by
 * class string within that context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The answers entry opens my exercise statistics. */
final class MineAnswersClickListener implements View.OnClickListener {
    MineAnswersClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.exercisestatistics.ExerciseStatisticsActivity"));
    }
}
