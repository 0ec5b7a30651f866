package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder implements Injectable {

    final SubjectListAdapter adapter;

    private ViewHolder(SubjectListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored. This constructor only exposes the private one to the adapter.
     */
    ViewHolder(SubjectListAdapter adapter, byte marker) {
        this(adapter);
    }

    @ViewId(id = R.id.title)
    TextView titleText;
    @ViewId(id = R.id.count)
    TextView countText;
    @ViewId(id = R.id.icon)
    ImageView iconView;

}
