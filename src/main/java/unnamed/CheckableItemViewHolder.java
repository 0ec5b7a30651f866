/*
 * Holds the three widgets of a checkable row; ViewInjector.inject fills each field from the view
 * whose id is given in its InjectView annotation.
 */
package unnamed;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckableItemViewHolder implements Injectable {
    @InjectView(id = R.id.icon_view)
    ImageView iconView;

    @InjectView(id = R.id.name_text)
    TextView nameText;

    @InjectView(id = R.id.check_box)
    CheckedTextView checkBox;
}
