/*
 * Adapter for FilterDialog's list, where each row is a CheckableItemView3 labelled with the
 * filter's name and a count taken from the dialog's selection delegate.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;

final class FilterListAdapter extends BaseListAdapter<MarkedQuestionBaseItem.FilterType> {
    final FilterDialog dialog;

    public FilterListAdapter(FilterDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return new CheckableItemView3(context);
    }

    @Override
    protected final void bindView(int position, View view) {
        MarkedQuestionBaseItem.FilterType category = getItem(position);
        CheckableItemView3 checkableItemView = (CheckableItemView3) view;
        // The count is looked up by row position, not by filter type, and is shown in full-width
        // parentheses as "Name（N）".
        checkableItemView.setLabel(String.format("%s（%d）", category.getName(), Integer.valueOf(dialog.selectedFilter.getCount(position))));
    }

    @Override
    protected final int getLayoutResId() {
        return R.id.filter_list_item;
    }
}
