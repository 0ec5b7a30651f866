/*
 * Caches a subject row's label and check icon; ViewInjector.inject fills them from the annotated
 * ids.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SubjectViewHolder implements Injectable {
    @InjectView(id = R.id.subject_text)
    TextView nameText;
    @InjectView(id = R.id.check_icon)
    ImageView checkIcon;
}
