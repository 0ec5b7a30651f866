/*
 * Adapts the submission list to HomeworkRankItemView rows. It takes the row count from the owning
 * list view, so only the first three rows appear until that view is expanded. Each row receives
 * its position plus one as its rank, so position 0 becomes rank 1.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.homework.HomeworkSubmitInfo;

final class HomeworkSubmitListAdapter extends BaseListAdapter<HomeworkSubmitInfo> {
    final HomeworkSubmitListView owner;

    public HomeworkSubmitListAdapter(HomeworkSubmitListView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected int getItemViewId() {
        return R.id.homework_submit_info_item;
    }

    @Override
    public int getCount() {
        return owner.getItemCount();
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HomeworkRankItemView(context);
    }

    @Override
    protected void bindView(int position, View view) {
        HomeworkSubmitInfo homeworkSubmissionInfo = getItem(position);
        ((HomeworkRankItemView) view).bindReport(homeworkSubmissionInfo, position + 1);
    }
}
