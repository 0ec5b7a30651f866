/*
 * Fills each row of the senior course book list with a CheckableItemView2 that shows the entry's
 * name and its description in brackets.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.practice.GaoZhongCourseBookSettingActivity;
import com.vallenix.android.s.data.misc.GaoZhongKeypointTreeInfo;

public final class GaoZhongKeypointAdapter extends BaseListAdapter<GaoZhongKeypointTreeInfo> {
    public GaoZhongKeypointAdapter(GaoZhongCourseBookSettingActivity courseBookSettingActivity, Context context) {
        super(context);
        this.courseActivity = courseBookSettingActivity;
    }

    @Override
    protected final int getLayoutId() { return R.id.gaozhong_course_book_item; }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        // Rows are built in code instead of inflated, so the inflater and parent arguments go
        // unused.
        return new CheckableItemView2(this.context);
    }

    @Override
    protected final void bindView(int position, View v) {
        // Only text is bound here; no click listener or checked state is set for each position.
        CheckableItemView2 view = (CheckableItemView2) v;
        GaoZhongKeypointTreeInfo bookInfo = getItem(position);
        view.titleView.setText(bookInfo.getName());
        view.subtitleView.setWrappedText("(", bookInfo.getDescription(), ")");
    }

    final GaoZhongCourseBookSettingActivity courseActivity;
}
