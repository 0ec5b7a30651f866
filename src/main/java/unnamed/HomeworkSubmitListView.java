/*
 * Shows the submission ranking in a list that starts at three rows and can grow. The constructor
 * sizes the list, shows the more button only when there are more than three entries, sorts by
 * rank, and hands the list to the adapter created in init. The adapter counts rows through
 * getItemCount, so the expanded flag set by the more button both enlarges the list height and
 * reveals the remaining rows. canScrollVertically combines the inner list's scroll state with this
 * view's own position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.homework.HomeworkSubmitInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HomeworkSubmitListView extends FbLinearLayout {
    @ViewId(value = R.id.submit_list_title)
    private TextView titleText;
    @ViewId(value = R.id.more_button)
    TextView moreButton;
    @ViewId(value = R.id.list_view)
    private ListView listView;
    HomeworkSubmitListAdapter adapter;
    boolean expanded;
    private List<HomeworkSubmitInfo> submitInfos;

    public HomeworkSubmitListView(Context context, List<HomeworkSubmitInfo> submitInfos) {
        super(context);
        this.submitInfos = submitInfos;
        this.updateListHeight();
        if (submitInfos.size() > 3) {
            listView.setScrollbarFadingEnabled(true);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            listView.setVerticalScrollBarEnabled(false);
            moreButton.setVisibility(View.GONE);
        }
        // Collections.sort reorders the caller's own list in place, ascending by rank, so ranks 3,
        // 1, 2 become 1, 2, 3.
        Collections.sort(submitInfos, new Comparator<HomeworkSubmitInfo>() {
            @Override
            public int compare(HomeworkSubmitInfo homeworkSubmitInfo, HomeworkSubmitInfo homeworkSubmitInfo1) {
                return homeworkSubmitInfo.getRank() - homeworkSubmitInfo1.getRank();
            }
        });
        adapter.setItems(submitInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, ResourceConfig.topPadding, 0, Dimens.padding);
        inflater.inflate(R.layout.view_homework_submit_list, this, true);
        ViewInjector.inject(this, this);
        adapter = new HomeworkSubmitListAdapter(this, context);
        listView.setAdapter(adapter);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion is one-way: nothing here sets expanded back to false, and the more
                // button stays visible.
                expanded = true;
                updateListHeight();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public boolean canScrollVertically(int direction) {
        // Up (negative direction) reports whatever the inner list reports. Down reports true only
        // while the list can still scroll down and isAtTop holds.
        boolean result = true;
        // Before Ice Cream Sandwich, the same answer is worked out from child positions. Up is
        // possible when the first visible row is past position 0 or the first child sits above the
        // top padding. Down is blocked once the last row is visible and fits inside the list.
        if (SdkVersion.isPreIceCreamSandwich()) {
            if (direction < 0) {
                if (listView.getChildCount() > 0
                        && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < listView
                        .getPaddingTop())) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (listView.getChildCount() > 0 && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                    && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()
                    || !isAtTop()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } else {
            if (direction < 0) {
                result = listView.canScrollVertically(direction);
            } else {
                if (!listView.canScrollVertically(direction) || !isAtTop()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean isAtTop() {
        // True once the view has moved up by at least the top padding; for example, with a padding
        // of 20 px, a top of -25 gives -5, which counts as at top.
        if (this.getTop() + ResourceConfig.topPadding <= 0) {
            return true;
        }
        return false;
    }

    final void updateListHeight() {
        // Height is rows times the fixed row height, capped at the screen height minus the status
        // bar, a status-bar dimension, 50 dp and one more row. For example, three rows of 150 px
        // give 450 px unless the cap is smaller.
        int listHeight = HomeworkRankItemView.getItemHeight() * this.getItemCount();
        int maxListHeight = (int)(LotteryLayoutConfig.getScreenHeight() - LotteryLayoutConfig.getStatusBarHeight() - this.getResources().getDimension(R.dimen.lottery_status_bar_height) - LoadingViews.dpToPx(50.0f)) - HomeworkRankItemView.getItemHeight();
        listHeight = Math.min(listHeight, maxListHeight);
        this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
    }

    final int getItemCount() {
        // A null list counts as zero rows. When collapsed, more than three entries are cut to
        // three, so 7 entries give 3 rows until expanded and 7 after.
        int count = submitInfos != null ? submitInfos.size() : 0;
        return this.expanded || count <= 3 ? count : 3;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().setTextColor(this.titleText, R.color.text_gray7);
        this.getThemePlugin().setTextColor(moreButton, R.color.text_link);
        this.getThemePlugin().applyCompoundDrawable(this.moreButton, R.drawable.arrow_down_blue);
    }
}
