package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.paper.PaperLatestListActivity;
import com.vallenix.android.s.data.paper.Paper;

public final class LatestPaperAdapter extends BaseListAdapter<ItemWrapper<Paper>> {

    final PaperLatestListActivity activity;

    public LatestPaperAdapter(PaperLatestListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_latest_paper;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Views are built with the activity's context, not the adapter's context.
        return new PaperItemView(PaperLatestListActivity.getActivityContext(activity));
    }

    @Override
    protected final void bindView(int i, View view) {
        PaperItemView itemView = (PaperItemView) view;
        ItemWrapper<Paper> wrapper = getItem(i);
        // Binding is handed entirely to PaperItemView, using the wrapper's data and info.
        itemView.bind(wrapper.data, wrapper.info);
    }
}
