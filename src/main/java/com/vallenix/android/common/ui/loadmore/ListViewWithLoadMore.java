/*
 * Wraps ListView's scroll callback to trigger page loads. When the last row, the footer, is on
 * screen and loading is allowed, the list marks itself loading and calls the OnLoadMoreListener
 * once. The caller then ends each load with setLoading(false), or with setNoMore after the last
 * page; until one of these, no further request is made.
 */
package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.LoadingViews;

/**
 * A list that asks for its next page when its end scrolls into view, while canLoadMore is set
 * and no page is loading. Its footer says when a page is loading and when there is no more.
 */
public class ListViewWithLoadMore extends ListView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Whether there may be another page to ask for. */
    public boolean canLoadMore;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener scrollListener;
    private TextView footerText;

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A permanent footer, made non-selectable by the false flag, holds the status text and
        // stays hidden until a load starts; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int padding = LoadingViews.dpToPx(12);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(-1, -2));
        addFooterView(footer, null, false);
        // Registered through super so that the setOnScrollListener override below cannot replace
        // it; a caller's listener is stored and fed from here first.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The footer counts in totalItemCount, so this test becomes true when the footer
                // row comes into view. Example: 20 data rows plus the footer give a total of 21,
                // and first row 12 with 9 rows visible gives 12 + 9 = 21, so a load starts.
                if (canLoadMore && !loading && onLoadMoreListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    setLoading(true);
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows or hides the loading footer. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        // The text is reset each time, because setNoMore leaves its own text in the footer.
        footerText.setText("正在加载…");
        footerText.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The last page is in: no more loading, and the footer says so. */
    public void setNoMore() {
        loading = false;
        canLoadMore = false;
        footerText.setText("没有更多了");
        // The 'no more' text shows only when the list has rows other than its footer.
        footerText.setVisibility(getAdapter() == null || getCount() <= getFooterViewsCount() ? View.GONE : View.VISIBLE);
    }
}
