/*
 * A flat keypoint list adapter using the view-holder pattern. newView inflates a row, injects a
 * KeypointViewHolder into it and stores the holder as the row's tag. bindView reads the holder
 * back from the tag to set the name and apply themed resources.
 */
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
    protected final View newView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.keypoint_item, parent, false);
        KeypointViewHolder holder = new KeypointViewHolder();
        ViewInjector.inject(holder, view);
        // bindView casts this tag back, so every row handed to bindView must have come from
        // newView.
        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindView(int position, View view) {
        KeypointViewHolder holder = (KeypointViewHolder) view.getTag();
        Keypoint keypoint = getItem(position);
        // A null item leaves a reused row's previous name in place, but the arrow icon is themed
        // in either case.
        if (keypoint != null) {
            holder.nameView.setText(keypoint.getName());
            ThemePlugin.getInstance().applyResource(holder.nameView, R.color.text_b);
        }
        ThemePlugin.getInstance().applyResource(holder.iconView, R.drawable.ic_arrow_key);
    }
}
