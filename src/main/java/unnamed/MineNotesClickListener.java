/*
 * Starts the marked-question subject list from the clicked view's context, naming its activity by
 * class string within that context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The notes entry opens the subjects of my marked questions. */
final class MineNotesClickListener implements View.OnClickListener {
    MineNotesClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity"));
    }
}
