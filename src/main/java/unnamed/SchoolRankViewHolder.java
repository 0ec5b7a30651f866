/*
 * Holds the injected views of one school rank row: the self marker, the rank, the school name, the
 * answer count and the like count.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SchoolRankViewHolder implements ViewHolder2 {
    @InjectView(id = R.id.main_rank_item_self_marker)
    ImageView selfMarker;
    @InjectView(id = R.id.main_rank_item_of_rank)
    TextView rankText;
    @InjectView(id = R.id.main_rank_item_of_name)
    TextView schoolName;
    @InjectView(id = R.id.main_rank_item_of_university_answer_count)
    TextView answerCountText;
    @InjectView(id = R.id.main_rank_item_like)
    TextView likeCount;
}
