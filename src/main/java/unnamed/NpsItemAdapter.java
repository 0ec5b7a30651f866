/*
 * Lists eleven score rows for NpsView, with position 0 as score 10 and position 10 as score 0.
 * Each row's click checks it and unchecks the container's other children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.s.ui.misc.NpsView;

/**
 * NpsView's eleven score rows (10 down to 0). Tapping a row checks it and unchecks the others in
 * the view's container.
 */
public final class NpsItemAdapter extends BaseAdapter {
    final NpsView npsView;

    public NpsItemAdapter(NpsView npsView) {
        this.npsView = npsView;
    }

    @Override
    public int getCount() {
        return 11;
    }

    @Override
    public Integer getItem(int position) {
        // The scores run backwards: position 0 gives 10 and position 10 gives 0.
        return 10 - position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScoreDescView view = convertView instanceof ScoreDescView ? (ScoreDescView) convertView
                : new ScoreDescView(npsView.getContext());
        // A recycled row could still be checked from earlier use, so each bound row starts
        // unchecked.
        view.setChecked(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child of the container is cast to ScoreDescView, so all of them must be
                // that type; only the tapped row ends up checked.
                ViewGroup container = NpsView.getContainer(npsView);
                for (int i = 0; i < container.getChildCount(); i++) {
                    ((ScoreDescView) container.getChildAt(i)).setChecked(container.getChildAt(i) == view);
                }
            }
        });
        return view;
    }
}
