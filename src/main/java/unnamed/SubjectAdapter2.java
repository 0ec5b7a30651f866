/*
 * List adapter that shows each Subject's name in a CheckableItemView3 row for SingleChoiceDialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.Subject;

public final class SubjectAdapter2 extends BaseListAdapter<Subject> {
    final SingleChoiceDialog parentDialog;

    public SubjectAdapter2(SingleChoiceDialog dialog, Context context) {
        super(context);
        parentDialog = dialog;
    }

    @Override
    protected final int getItemLayoutId() {
        // Returns the id that each CheckableItemView3 sets on itself, not a layout resource.
        return R.id.item;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup parent) {
        // Rows are built in code; the inflater and parent are not used.
        return new CheckableItemView3(context);
    }

    @Override
    protected final void bindView(int position, View view) {
        CheckableItemView3 choiceViewItem3 = (CheckableItemView3)view;
        choiceViewItem3.setLabel(getItem(position).getName());
    }
}
