/*
 * Lists one subject's marked items and keeps the per-filter counts that the filter dialog shows.
 * load fetches the items of the current filter with ItemsApi; on success it copies the counts and
 * gives the items to the adapter. The view is its own FilterTypeProvider and
 * FilterSelectionDelegate, so picking a filter reloads the same subject. A tap starts
 * MarkedQuestionActivity with the subject, filter name and row, and that screen fetches the same
 * list again.
 */
package com.vallenix.android.s.markedquestion.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.markedquestion.MarkedQuestionActivity;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.data.MaterialItem;
import com.vallenix.android.s.markedquestion.data.NoteItem;
import com.vallenix.android.s.markedquestion.data.QuestionItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.FilterSelectionDelegate;
import unnamed.FilterTypeProvider;
import unnamed.JsonMapper;
import unnamed.MarkedQuestionListAdapter;
import unnamed.QuestionBank;

/**
 * The user's marked items of one subject under a filter, with how many each filter takes; a tap
 * opens the items in the detail pager at that row.
 */
public class MarkedQuestionsListView extends ListView implements FilterTypeProvider, FilterSelectionDelegate {
    /**
     * The filter of the last request; a tap passes it on so the pager loads the same list.
     */
    MarkedQuestionBaseItem.FilterType filter = MarkedQuestionBaseItem.FilterType.ALL;
    /**
     * One count per FilterType, indexed in FilterType order (counts[1] is WRONG) and refreshed
     * from each response.
     */
    final int[] counts = new int[MarkedQuestionBaseItem.FilterType.values().length];
    int subjectId;
    final MarkedQuestionListAdapter adapter;

    /** Loads a subject's items under a filter: its result is {items, counts}. */
    public static class ItemsApi extends BaseApi {
        /**
         * Filled by parseResponse; since the result is the api itself, an anonymous subclass reads
         * items and counts in onSuccess.
         */
        public List<MarkedQuestionBaseItem> items = new ArrayList<MarkedQuestionBaseItem>();
        public int[] counts;

        public ItemsApi(int subjectId, MarkedQuestionBaseItem.FilterType filter) {
            // The filter goes into the query by constant name, e.g.
            // "/marked/subjects/7/items?filter=WRONG".
            super(Config.getInstance().getUrl("/marked/subjects/" + subjectId + "/items?filter=" + filter.name()), null);
        }

        @Override
        protected Object parseResponse(ApiResponse response) {
            JsonObject o = JsonParser.parseString(response.getText()).getAsJsonObject();
            for (JsonElement e : o.getAsJsonArray("items")) {
                String type = e.getAsJsonObject().get("type").getAsString();
                // "note" and "material" pick their own classes; any other type, including an
                // unknown one, decodes as a QuestionItem.
                Class<? extends MarkedQuestionBaseItem> itemClass = "note".equals(type) ? NoteItem.class
                        : "material".equals(type) ? MaterialItem.class : QuestionItem.class;
                MarkedQuestionBaseItem item = JsonMapper.fromJson(e, itemClass);
                // An item with a video explanation has its question stored in QuestionBank; an
                // item without a question is skipped here.
                if (item.hasVideo() && item.getQuestion() != null) {
                    QuestionBank.put(item.getQuestion());
                }
                items.add(item);
            }
            JsonArray c = o.getAsJsonArray("counts");
            // Sized and ordered as the server's array.
            counts = new int[c.size()];
            for (int i = 0; i < counts.length; i++) {
                counts[i] = c.get(i).getAsInt();
            }
            // Returns the api itself, so onSuccess reads the parsed fields directly.
            return this;
        }
    }

    public MarkedQuestionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new MarkedQuestionListAdapter(this, context, 0);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getContext().startActivity(new Intent(getContext(), MarkedQuestionActivity.class)
                        .putExtra(MarkedQuestionActivity.EXTRA_SUBJECT_ID, subjectId)
                        .putExtra(MarkedQuestionActivity.EXTRA_FILTER, filter.name())
                        .putExtra(MarkedQuestionActivity.EXTRA_INDEX, position));
            }
        });
    }

    public static FilterTypeProvider getFilterTypeProvider(MarkedQuestionsListView listView) {
        return listView;
    }

    /** Shows the subject's items under the current filter. */
    public void load(int subjectId) {
        this.subjectId = subjectId;
        // A fresh api per load gives each response a new item list; the call needs the view's
        // context to be an FbActivity.
        new ItemsApi(subjectId, filter) {
            @Override
            protected void onSuccess(Object result) {
                // Here counts is the ItemsApi field; it is copied into the view's fixed-size
                // array, which the filter dialog reads.
                System.arraycopy(counts, 0, MarkedQuestionsListView.this.counts, 0, counts.length);
                adapter.setItems(items);
            }
        }.call((FbActivity) getContext());
    }

    @Override
    public MarkedQuestionBaseItem.FilterType getFilterType() {
        return filter;
    }

    @Override
    public MarkedQuestionBaseItem.FilterType getSelectedFilter() {
        return filter;
    }

    @Override
    public int getCount(int position) {
        // position is a filter row and must be below the number of FilterType values.
        return counts[position];
    }

    @Override
    public void onFilterSelected(MarkedQuestionBaseItem.FilterType type) {
        // Stores the choice before reloading, so the request and later taps both use it.
        filter = type;
        load(subjectId);
    }
}
