/*
 * Holds the injected views of one feedback topic row: the new icon, the title, the badge and the
 * time.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder implements ViewHolder2 {
    @InjectView(id = R.id.feedback_topic_icon)
    ImageView icon;
    @InjectView(id = R.id.feedback_item_content)
    TextView titleText;
    @InjectView(id = R.id.feedback_topic_item_badge)
    TextView badge;
    @InjectView(id = R.id.feedback_item_time)
    TextView timeText;
}
