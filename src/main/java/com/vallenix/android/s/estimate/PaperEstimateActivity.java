/*
 * Lists the user's paper estimates and handles taps on them. An estimated paper fetches its
 * per-question marks and shows them in the grid, and an unestimated one starts an exercise on that
 * paper tagged FROM_ESTIMATE. The list is fetched in onCreate and again whenever a broadcast
 * arrives, so handing in such an exercise refreshes it. The adapter is shared between the loader,
 * which replaces its items, and the click listener, which reads the tapped row.
 */
package com.vallenix.android.s.estimate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.estimate.data.PaperEstimate;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import java.util.Arrays;

import unnamed.BroadcastConfig;
import unnamed.EstimateScoreItemView;
import unnamed.ExerciseLauncher;
import unnamed.ItemList;
import unnamed.PaperApi;
import unnamed.PaperEstimateAdapter;

/**
 * The user's score estimates (PaperEstimateAdapter). An estimated paper shows the mark of each
 * of its questions below the list (EstimateScoreItemView, numbered within their part); one not
 * estimated yet starts an exercise of its paper to estimate it.
 */
public class PaperEstimateActivity extends BaseActivity {
    /** Where an exercise started here comes from: its hand-in gives the paper's estimate. */
    public static final int FROM_ESTIMATE = 2;
    /**
     * These public fields are filled in onCreate and are null before it runs.
     */
    public ListView listView;
    public GridView scoresView;
    public PaperEstimateAdapter adapter;

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_estimate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.estimate_list);
        scoresView = (GridView) findViewById(R.id.estimate_scores);
        adapter = new PaperEstimateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperEstimate estimate = adapter.getItem(position);
                // The server's flag picks the branch. An estimated row fetches its scores again on
                // every tap; nothing is cached.
                if (estimate.isEstimated()) {
                    showScores(estimate);
                } else {
                    // The exercise is created under the paper's course, with a paper form built
                    // from the paper id, not the estimate id.
                    ExerciseLauncher.createExercise(PaperEstimateActivity.this, estimate.getCourseId(),
                            CreateExerciseApi.CreateExerciseForm.genPaperForm(estimate.getPaperId()), FROM_ESTIMATE);
                }
            }
        });
        load();
    }

    /** A handed-in exercise gives its paper's estimate. */
    @Override
    public BroadcastConfig configureReceiver() {
        // Adds the action to the base class's receiver config instead of replacing it, so whatever
        // the base registers still arrives.
        return super.configureReceiver().addAction("update.exercise", this);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Every broadcast received reloads the whole list, whatever its action.
        load();
    }

    private void load() {
        // Fetches /estimates as an array. No failure handler is overridden here, so failures take
        // PaperApi's default handling.
        new PaperApi<PaperEstimate[]>("/estimates", PaperEstimate[].class) {
            @Override
            protected void onSuccess(Object result) {
                // The whole list is replaced, not merged, so a reload after a hand-in also drops
                // stale rows.
                adapter.setItems(Arrays.asList((PaperEstimate[]) result));
            }
        }.call(this);
    }

    private void showScores(PaperEstimate estimate) {
        // The scores come as an array of arrays, one inner array per part of the paper; for
        // example, [[q1,q2],[q3]] gives two parts.
        new PaperApi<EstimateHelper.UserScoreInfo[][]>("/estimates/" + estimate.getId() + "/scores",
                EstimateHelper.UserScoreInfo[][].class) {
            @Override
            protected void onSuccess(Object result) {
                final ItemList<EstimateHelper.UserScoreInfo> list = new ItemList<EstimateHelper.UserScoreInfo>();
                // Each inner array is added as its own group, which keeps the part boundaries the
                // item view needs for numbering.
                for (EstimateHelper.UserScoreInfo[] group : (EstimateHelper.UserScoreInfo[][]) result) {
                    list.addGroup(Arrays.asList(group));
                }
                // A new adapter is set on every tap, replacing the grid of any paper shown before.
                scoresView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return list.getItem(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        // Positions double as ids, because the items have no stable ids of their
                        // own.
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses the recycled cell when the grid offers one. The cast holds
                        // because this adapter only ever creates EstimateScoreItemView cells.
                        EstimateScoreItemView view = convertView != null ? (EstimateScoreItemView) convertView
                                : new EstimateScoreItemView(PaperEstimateActivity.this);
                        // Binds the whole list and the position rather than the single item, so
                        // the view can work out where the item sits within its group.
                        view.bindView(list, position);
                        return view;
                    }
                });
                // The grid is revealed only after its adapter is set.
                scoresView.setVisibility(View.VISIBLE);
            }
        }.call(this);
    }
}
