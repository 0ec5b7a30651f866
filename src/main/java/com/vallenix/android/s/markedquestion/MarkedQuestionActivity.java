/*
 * Pages through a subject's marked items under one filter. onCreate reads the subject id, filter
 * and start index from the intent and fetches the list with MarkedQuestionsListView.ItemsApi. Only
 * its success callback stores the items and sets the pager adapter, so no page exists before the
 * list does. Each page is a MarkedQuestionItemFragment that reads its item back through this
 * activity as its MarkedQuestionDataProvider, and the index calls map straight to the pager
 * position.
 */
package com.vallenix.android.s.markedquestion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.vallenix.android.s.R;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.ui.MarkedQuestionsListView;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.question.Question;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarkedQuestionDataProvider;
import unnamed.MarkedQuestionItemFragment;

/**
 * The marked items of a subject under a filter, one page each with its question and solution,
 * starting at the tapped row.
 */
public class MarkedQuestionActivity extends BaseActivity implements MarkedQuestionDataProvider {
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_INDEX = "index";
    /**
     * Replaced by the fetched list on success; it is empty until then, so getQuestionCount is 0.
     */
    List<MarkedQuestionBaseItem> items = new ArrayList<MarkedQuestionBaseItem>();
    ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mq_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = (ViewPager) findViewById(R.id.mq_pager);
        // The filter extra must be a FilterType constant name, as MarkedQuestionsListView passes
        // it; valueOf throws on an unknown name.
        new MarkedQuestionsListView.ItemsApi(getIntent().getIntExtra(EXTRA_SUBJECT_ID, 0),
                MarkedQuestionBaseItem.FilterType.valueOf(getIntent().getStringExtra(EXTRA_FILTER))) {
            @Override
            protected void onSuccess(Object result) {
                // The bare items here is the ItemsApi field that parseResponse filled, not this
                // activity's field.
                MarkedQuestionActivity.this.items = items;
                pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // The pager position is the page's index into items.
                        MarkedQuestionItemFragment page = MarkedQuestionItemFragment.newInstance(position, true);
                        page.dataProvider = MarkedQuestionActivity.this;
                        return page;
                    }

                    @Override
                    public int getCount() {
                        return getQuestionCount();
                    }
                });
                // Set after the adapter so the position exists. The index is the tapped row of the
                // list screen, and it points at the same item only while the server returns the
                // same order.
                pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
            }
        }.call(this);
    }

    @Override
    public int getLoadState() {
        // Always 0; pages are only created after the list has arrived, because the adapter is set
        // in onSuccess.
        return 0;
    }

    @Override
    public int getQuestionCount() {
        return items.size();
    }

    @Override
    public int getQuestionId(int index) {
        return items.get(index).getQuestion().getId();
    }

    @Override
    public Question getQuestion(int index) {
        return items.get(index).getQuestion();
    }

    @Override
    public MarkedQuestionBaseItem getMarkedItem(int index) {
        return items.get(index);
    }

    /** Every question comes with the list. */
    @Override
    public void requestQuestion(int index) {
    }

    @Override
    public void onQuestionRendered() {
    }

    @Override
    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    @Override
    public void setCurrentIndex(int index) {
        pager.setCurrentItem(index);
    }
}
