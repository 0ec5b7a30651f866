/*
 * Holds the title, count and icon views of one subject row; ViewInjector fills them through the
 * ViewId annotations.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder implements Injectable {

    final SubjectListAdapter adapter;

    ViewHolder(SubjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewId(id = R.id.title)
    TextView titleText;
    @ViewId(id = R.id.count)
    TextView countText;
    @ViewId(id = R.id.icon)
    ImageView iconView;

}
