package unnamed;

import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * Holds the title and check box views, injected by resource id from one subject row.
 */
final class SubjectViewHolder2 implements ViewHolder2
{
    @InjectView(id=2131427481)
    TextView titleView;
    @InjectView(id=2131427482)
    CheckedTextView checkBox;
}
