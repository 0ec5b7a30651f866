/*
 * Caches the name and count text views of a count row; ViewInjector.inject fills them from the
 * annotated ids.
 */
package unnamed;

import android.widget.TextView;

final class CountItemViewHolder implements Injectable {
    @InjectView(id = R.id.option_name_text)
    TextView nameText;

    @InjectView(id = R.id.checked)
    TextView countText;
}
