/*
 * Lists subject codes as rows that show a label and a check icon. The icon is visible only for the
 * subject equal to MajorSettingActivity.getMajor(). Each bind also appends the row's check icon to
 * the public imageViews list, which gives callers access to the icons.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.s.activity.misc.MajorSettingActivity;

import java.util.ArrayList;
import java.util.List;

public final class SubjectAdapter extends BaseListAdapter<Integer> {
    /**
     * Appended on every bind, recycled rows included, so the list keeps growing and can hold the
     * same ImageView more than once.
     */
    public List<ImageView> imageViews = new ArrayList<ImageView>();

    public SubjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_subject;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_subject_item, viewGroup, false);
        SubjectViewHolder viewHolder = new SubjectViewHolder();
        ViewInjector.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected final void bindView(int i, View view) {
        SubjectViewHolder viewHolder = (SubjectViewHolder) view.getTag();
        // Unboxes the Integer item; a null item would throw NullPointerException.
        int subject = getItem(i);
        imageViews.add(viewHolder.checkIcon);
        // Codes 2 and 1 map to fixed labels; any other code shows an empty label.
        viewHolder.nameText.setText(subject == 2 ? "理科" : subject == 1 ? "文科" : "");
        if (subject == MajorSettingActivity.getMajor()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
    }
}
