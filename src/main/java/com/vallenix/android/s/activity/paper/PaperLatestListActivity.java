/*
 * Lists every latest paper in a ListView. onCreate sets the adapter and the click listener first,
 * then requests /papers/latest without a limit. On success it hands the papers and user metas to
 * PaperCatalog.buildPaperItems, and the adapter shows the wrapped items that result. Each row is a
 * PaperItemView bound to an item's data and extra, and a tap passes the adapter item at that
 * position to PaperCatalog.startPaper.
 */
package com.vallenix.android.s.activity.paper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperList;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.BaseListAdapter;
import unnamed.ItemWrapper;
import unnamed.PaperApi;
import unnamed.PaperCatalog;
import unnamed.PaperItemView;

/**
 * All latest papers (the latest section's "查看全部"), newest first, with the user's metas; a
 * tap opens the paper (PaperCatalog.startPaper).
 */
public class PaperLatestListActivity extends BaseActivity {
    public ListView listView;
    public LatestPaperAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_latest_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.latest_paper_list);
        adapter = new LatestPaperAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the request succeeds the adapter has no items, so a tap can only reach an
                // item already set from the response.
                PaperCatalog.startPaper(PaperLatestListActivity.this, adapter.getItem(position));
            }
        });
        // No limit is sent, so the list holds everything the server returns for this path.
        new PaperApi<PaperList>("/papers/latest", PaperList.class) {
            @Override
            protected void onSuccess(Object result) {
                PaperList list = (PaperList) result;
                adapter.setItems(PaperCatalog.buildPaperItems(list.getPapers(), list.getUserMetas()));
            }
        }.call(this);
    }

    public static final class LatestPaperAdapter extends BaseListAdapter<ItemWrapper<Paper>> {
        public LatestPaperAdapter(Context context) {
            super(context);
        }

        @Override
        protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
            // The inflater and parent are not used; every row is built as a PaperItemView, which
            // the cast in bindView depends on.
            return new PaperItemView(context);
        }

        /**
         * Passes the wrapper's data and extra, as built by buildPaperItems, to the row at position
         * i.
         */
        @Override
        protected final void bindView(int i, View view) {
            ((PaperItemView) view).bind(getItem(i).data, getItem(i).extra);
        }
    }
}
