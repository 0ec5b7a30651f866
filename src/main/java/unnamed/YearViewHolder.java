/*
 * Caches a year row's label and check icon; ViewInjector.inject fills them from the annotated ids.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class YearViewHolder implements Injectable {
    @InjectView(id = R.id.year_text)
    TextView yearText;
    @InjectView(id = R.id.check_icon)
    ImageView checkIcon;
}
