/*
 * Shows up to SIZE of the given papers as rows in a plain LinearLayout, each opening its paper,
 * plus a link to the full list. bind rebuilds everything each time: it trims the list, wraps it
 * through PaperCatalog with the user's metadata, lets the adapter build each row and attaches the
 * click. The adapter only produces row views here; nothing recycles them. The section hides itself
 * when there is nothing to show.
 */
package com.vallenix.android.s.ui.paper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.paper.PaperLatestListActivity;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperUserMeta;

import java.util.List;
import java.util.Map;

import unnamed.ItemWrapper;
import unnamed.LatestPaperAdapter;
import unnamed.PaperCatalog;

/**
 * The paper home's latest papers: the first SIZE of them, each opening its paper, and
 * "查看全部" for the full list (PaperLatestListActivity). Hidden while it has none.
 */
public class PaperLatestSectionView extends FbLinearLayout {
    public static final int SIZE = 3;
    public LinearLayout listView;
    public LatestPaperAdapter adapter;

    public PaperLatestSectionView(Context context) {
        super(context);
    }

    public PaperLatestSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_paper_latest_section, this, true);
        listView = (LinearLayout) findViewById(R.id.latest_list);
        // The adapter is given this view as well as the context; bind feeds it items and asks it
        // for rows.
        adapter = new LatestPaperAdapter(this, context);
        findViewById(R.id.latest_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PaperLatestListActivity.class));
            }
        });
    }

    public void bind(List<Paper> papers, Map<Integer, PaperUserMeta> metas) {
        // Keeps at most SIZE papers, e.g. 5 papers give the first 3 and 2 give both; subList is a
        // view over the caller's list.
        final List<ItemWrapper<Paper>> items = PaperCatalog.buildPaperItems(papers.subList(0, Math.min(SIZE, papers.size())), metas);
        adapter.setItems(items);
        // Clears rows from an earlier bind, so binding again replaces the rows rather than adding
        // to them.
        listView.removeAllViews();
        // Rows are counted by the adapter and matched to items by the same index.
        for (int i = 0; i < adapter.getCount(); i++) {
            final ItemWrapper<Paper> item = items.get(i);
            // No view to reuse is passed, so each row is new; every row stays in the layout at
            // once.
            View row = adapter.getView(i, null, listView);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host context must be an Activity for this cast to hold.
                    PaperCatalog.startPaper((Activity) getContext(), item);
                }
            });
            listView.addView(row);
        }
        // Hidden when the list is empty, e.g. no papers at all.
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor((TextView) findViewById(R.id.latest_title), R.color.text_ets);
        getThemePlugin().applyTextColor((TextView) findViewById(R.id.latest_more), R.color.text_green);
    }
}
