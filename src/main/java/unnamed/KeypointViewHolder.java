/*
 * Holds a list row's icon and name views, filled by injection and stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class KeypointViewHolder implements Injectable {

    @ViewId(id = R.id.icon)
    ImageView iconView;
    @ViewId(id = R.id.name)
    TextView nameView;
}
