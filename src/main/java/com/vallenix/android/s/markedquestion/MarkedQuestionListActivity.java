/*
 * Lists one subject's marked items, using the subject name from the intent as the title and the id
 * to load. The filter button opens a dialog and hands it the list view itself, which is both its
 * filter source and its selection callback.
 */
package com.vallenix.android.s.markedquestion;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.s.R;
import com.vallenix.android.s.markedquestion.ui.MarkedQuestionsListView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.FilterDialog;

/** A subject's marked items (opened from the subjects of marked questions), with a filter button. */
public class MarkedQuestionListActivity extends BaseActivity {
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_SUBJECT_NAME = "subject_name";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mq_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_SUBJECT_NAME));
        final MarkedQuestionsListView listView = (MarkedQuestionsListView) findViewById(R.id.mq_list);
        listView.load(getIntent().getIntExtra(EXTRA_SUBJECT_ID, 0));
        findViewById(R.id.mq_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The x passed to the dialog is the button's horizontal centre on screen, e.g. a
                // left edge of 600 and a width of 96 give 648.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                FilterDialog dialog = (FilterDialog) contextDelegate.showDialog(FilterDialog.class,
                        FilterDialog.newArguments(location[0] + v.getWidth() / 2));
                // Runs the pending fragment transactions so the dialog just shown is added before
                // its filter list is set up.
                getSupportFragmentManager().executePendingTransactions();
                dialog.setupFilterList(listView);
            }
        });
    }
}
