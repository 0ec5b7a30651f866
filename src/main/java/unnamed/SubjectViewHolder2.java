/*
 * Holds a subject row's title view and check view, filled from these ids by ViewInjector in the
 * subject adapter.
 */
package unnamed;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class SubjectViewHolder2 implements ViewHolder2
{
    @InjectView(id=R.id.section_content)
    TextView titleView;
    @InjectView(id=R.id.checked_text)
    CheckedTextView checkBox;
}
