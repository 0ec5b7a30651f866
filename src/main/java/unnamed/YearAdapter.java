/*
 * Lists years as rows with a label and a check icon. The icon is visible only for the year equal
 * to ExamYearSettingActivity.getExamYear(). Rows use the holder-in-tag pattern, and each bind
 * appends the row's icon to the public imageViews list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.s.activity.misc.ExamYearSettingActivity;

import java.util.ArrayList;
import java.util.List;

public final class YearAdapter extends BaseListAdapter<Integer> {
    /**
     * Appended on every bind, recycled rows included, so the list keeps growing and can hold the
     * same ImageView more than once.
     */
    public List<ImageView> imageViews = new ArrayList<ImageView>();

    public YearAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_year;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_checkable_item, viewGroup, false);
        YearViewHolder viewHolder = new YearViewHolder();
        ViewInjector.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected final void bindView(int i, View view) {
        YearViewHolder viewHolder = (YearViewHolder) view.getTag();
        // Unboxes the Integer item; a null item would throw NullPointerException.
        int year = getItem(i);
        imageViews.add(viewHolder.checkIcon);
        // Shows the number followed by a fixed suffix character.
        viewHolder.yearText.setText(year + "年");
        if (year == ExamYearSettingActivity.getExamYear()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
    }
}
