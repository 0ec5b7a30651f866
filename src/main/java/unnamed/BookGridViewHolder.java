/*
 * Holds a grid cell's icon view and name view together as one tag object.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one book in a BookGridAdapter grid, kept as the item's tag. */
final class BookGridViewHolder {
    ImageView iconView;
    TextView nameView;
}
