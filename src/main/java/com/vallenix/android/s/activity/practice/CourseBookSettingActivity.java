/*
 * Shows the books of one course for a school phase and lets the user choose one. Subclasses fix
 * the phase id, the JSON class of a book and the adapter. onCreate builds the single-choice list
 * and sends a GET through BooksApi, and the result checks the book the server has as chosen. A tap
 * checks the row at once and POSTs its id to the same URL. A successful save sets RESULT_OK and
 * finishes the screen; a failed load or save shows the matching toast.
 */
package com.vallenix.android.s.activity.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.KeypointTreeInfo;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.BaseListAdapter;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * Choosing the book a course follows (extra "course_id"): the phase's books of the course, the
 * chosen one checked as the server keeps it; a tap chooses a book, stores it and closes.
 */
public abstract class CourseBookSettingActivity<T extends KeypointTreeInfo> extends BaseActivity {
    public static final String EXTRA_COURSE_ID = "course_id";
    @ViewId(R.id.course_book_list)
    public ListView listView;
    BaseListAdapter<T> adapter;

    protected abstract int getPhaseId();

    protected abstract Class<T> getInfoClass();

    protected abstract BaseListAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_book_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createAdapter runs before setAdapter and before any request, so a subclass can keep the
        // adapter it returns.
        adapter = createAdapter();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseBook(position);
            }
        });
        new BooksApi(null).call(this);
    }

    public void chooseBook(int position) {
        // The row is checked before the save is confirmed; if the POST fails, it stays checked and
        // the screen stays open.
        listView.setItemChecked(position, true);
        new BooksApi(Collections.singletonMap("bookId", adapter.getItem(position).getId())).call(this);
    }

    /** GET the books (form null), or POST the chosen one. */
    private class BooksApi extends BaseApi {
        BooksApi(Object form) {
            // Both the GET and the POST use this URL; for example, phase 2 and course 7 give
            // /course-books/2/7, and a missing extra gives course 0.
            super(Config.getInstance().getUrl("/course-books/" + getPhaseId() + "/"
                    + getIntent().getIntExtra(EXTRA_COURSE_ID, 0)), form);
        }

        @Override
        protected Object parseResponse(ApiResponse response) throws ApiException {
            return JsonMapper.fromJson(response.getText(), JsonObject.class);
        }

        @Override
        protected void onSuccess(Object result) {
            if (form != null) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            List<T> books = new ArrayList<T>();
            // Expects the response to carry a chosenId field as well as a books array.
            int chosenId = ((JsonObject) result).get("chosenId").getAsInt();
            for (JsonElement e : ((JsonObject) result).getAsJsonArray("books")) {
                books.add(JsonMapper.fromJson(e, getInfoClass()));
                // Checks by list position as each book is added, so the checked row matches that
                // book's index in the list given to the adapter below. If no id matches, nothing
                // is checked.
                if (books.get(books.size() - 1).getId() == chosenId) {
                    listView.setItemChecked(books.size() - 1, true);
                }
            }
            adapter.setItems(books);
        }

        @Override
        protected void onFailed(ApiException e) {
            ToastUtils.show(form == null ? R.string.toast_load_failed : R.string.course_book_save_failed, false);
        }
    }
}
