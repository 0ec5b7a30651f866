/*
 * Caches the status icon, title and time views of a message row; ViewInjector.inject fills each
 * from its annotated id.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class UserMessageViewHolder implements Injectable {
    @InjectView(id = R.id.status_icon)
    ImageView statusIcon;

    @InjectView(id = R.id.title_text)
    TextView titleText;

    @InjectView(id = R.id.time_text)
    TextView timeText;
}
