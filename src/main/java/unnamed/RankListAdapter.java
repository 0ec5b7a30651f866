/*
 * The adapter holds no data of its own: count, items and row views come from the fragment on each
 * call. Its rows therefore follow whatever array getRankItems returns at that moment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a leaderboard fragment: its rank items, each drawn by the fragment.
 */
final class RankListAdapter extends BaseAdapter {
    private final BaseRankListFragment fragment;

    RankListAdapter(BaseRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.getRankItems().length;
    }

    @Override
    public Object getItem(int position) {
        return fragment.getRankItems()[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.getRankView(position, convertView, parent);
    }
}
