package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.keypoint.Keypoint;

public final class KeypointListAdapter extends BaseListAdapter<Keypoint> {
    public KeypointListAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.id.list;
    }

    @Override
    protected final View newView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        // With attachToRoot false the parent only supplies layout params. The list adds the row
        // itself.
        View localView = paramLayoutInflater.inflate(R.layout.keypoint_item, paramViewGroup, false);
        KeypointViewHolder localKeypointViewHolder = new KeypointViewHolder();
        ViewInjector.inject(localKeypointViewHolder, localView);
        // The holder is kept in the tag so bindView reuses the injected views instead of looking
        // them up again.
        localView.setTag(localKeypointViewHolder);
        return localView;
    }

    @Override
    protected final void bindView(int paramInt, View paramView) {
        KeypointViewHolder localKeypointViewHolder = (KeypointViewHolder) paramView.getTag();
        Keypoint localKeypoint = getItem(paramInt);
        // A null item leaves the name text that the reused row already had. The icon is themed
        // either way.
        if (localKeypoint != null) {
            localKeypointViewHolder.nameView.setText(localKeypoint.getName());
            ThemePlugin.getInstance().applyResource(localKeypointViewHolder.nameView, R.color.text_b);
        }
        ThemePlugin.getInstance().applyResource(localKeypointViewHolder.iconView, R.drawable.ic_arrow_key);
    }
}
