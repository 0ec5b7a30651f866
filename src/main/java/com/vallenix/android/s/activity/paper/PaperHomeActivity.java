/*
 * Builds the paper home from two independent requests started in onCreate. One fills the latest
 * section with papers and user metas. The other appends one group view per paper group to the
 * content layout. A background thread runs ApetexDownloadTask alongside both requests. The
 * requests share no state and may finish in either order, because each writes only to its own
 * view.
 */
package com.vallenix.android.s.activity.paper;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.paper.PaperGroup;
import com.vallenix.android.s.data.paper.PaperList;
import com.vallenix.android.s.ui.paper.PaperLatestSectionView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ApetexDownloadTask;
import unnamed.PaperApi;
import unnamed.PaperGroupListView;

/**
 * The paper home: the latest papers (PaperLatestSectionView), then one PaperGroupListView per
 * paper group, whose courses open the paper screen. Opening it fetches the papers' formula
 * resources unless they are up to date.
 */
public class PaperHomeActivity extends BaseActivity {
    public PaperLatestSectionView latestSection;
    public LinearLayout content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latestSection = (PaperLatestSectionView) findViewById(R.id.paper_latest_section);
        content = (LinearLayout) findViewById(R.id.paper_home_content);
        // Started on a plain thread before the requests, so it runs in parallel with them; nothing
        // here joins or cancels it.
        new Thread(new ApetexDownloadTask()).start();
        // The limit is PaperLatestSectionView.SIZE, so this request asks for only as many papers
        // as that constant allows, while the full list screen sends no limit.
        new PaperApi<PaperList>("/papers/latest?limit=" + PaperLatestSectionView.SIZE, PaperList.class) {
            @Override
            protected void onSuccess(Object result) {
                latestSection.bind(((PaperList) result).getPapers(), ((PaperList) result).getUserMetas());
            }
        }.call(this);
        new PaperApi<PaperGroup[]>("/papers/groups", PaperGroup[].class) {
            @Override
            protected void onSuccess(Object result) {
                // Group views are appended in the order the server returns them, and an empty
                // array leaves the content layout without any group view.
                for (PaperGroup group : (PaperGroup[]) result) {
                    PaperGroupListView view = new PaperGroupListView(PaperHomeActivity.this);
                    view.bind(group);
                    content.addView(view);
                }
            }
        }.call(this);
    }
}
