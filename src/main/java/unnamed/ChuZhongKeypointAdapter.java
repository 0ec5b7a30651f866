/*
 * Binds each keypoint tree entry to a CourseBookView row on the course book setting screen. The
 * row shows the entry's name, its description in brackets, and a one-row horizontal grid of its
 * gallery served by a BookGridAdapter. Each bound row is also kept in itemViews, so other code can
 * reach the row views after binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.vallenix.android.s.activity.practice.ChuZhongCourseBookSettingActivity;
import com.vallenix.android.s.data.misc.ChuZhongKeypointTreeInfo;

import java.util.ArrayList;
import java.util.List;

public final class ChuZhongKeypointAdapter extends BaseListAdapter<ChuZhongKeypointTreeInfo> {
    public ChuZhongKeypointAdapter(ChuZhongCourseBookSettingActivity courseBookSettingActivity, Context context) {
        super(context);
        this.courseActivity = courseBookSettingActivity;
    }

    @Override
    protected final int getLayoutId() { return R.id.chuzhong_course_book_item; }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new CourseBookView(this.context);
    }

    @Override
    protected final void bindView(int position, View v) {
        final CourseBookView view = (CourseBookView) v;
        view.updateState(view.isChecked());
        view.setOnSimulateClickListener(new CourseBookClickListener(this, position));
        ChuZhongKeypointTreeInfo bookInfo = getItem(position);

        view.release();
        view.titleView.setText(bookInfo.getName());
        view.subtitleView.setWrappedText("(", bookInfo.getDescription(), ")");
        view.adapter = new BookGridAdapter(view, view.getContext(), bookInfo.getGallery());
        // Sizes the grid so every entry fits in one row: each column takes 95dp, and 25dp comes
        // off the total. With 3 entries the width is 3×95dp − 25dp, which is 260dp converted to
        // pixels.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (view.adapter.getCount() * DisplayUtils.dpToPx(95.0F)) - DisplayUtils.dpToPx(25.0F),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.bookGrid.setLayoutParams(layoutParams);
        view.bookGrid.setStretchMode(GridView.NO_STRETCH);
        // The column count equals the item count, so the grid never wraps to a second row.
        view.bookGrid.setNumColumns(view.adapter.getCount());
        view.bookGrid.setAdapter(view.adapter);
        view.bookGrid.setOnSimulateClickListener(view.simulateClickListener);
        // Scrolls a reused row back to its start so it does not keep the scroll offset of the
        // entry it showed before.
        view.scrollView.scrollTo(0, 0);
        this.itemViews.add(view);
    }

    /**
     * Filled by bindView, with one entry added on each bind call.
     */
    public List<CourseBookView> itemViews = new ArrayList();
    final ChuZhongCourseBookSettingActivity courseActivity;
}
