/*
 * Shows one page per question id from the intent, with a note box for the page on screen. onCreate
 * sets up the pager, then load() fetches every solution and note in one request. Until it succeeds
 * loadState stays 1, and the pages, which read through this activity as their
 * MarkedQuestionDataProvider, have no question. Success stores the notes in QuestionMarkManager,
 * marks the state loaded, refreshes every page seen so far and fills the box. Failure sets -1, so
 * a page's requestQuestion starts a new load.
 */
package com.vallenix.android.s.markedquestion.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.question.Question;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastIntent;
import unnamed.MarkedQuestionDataProvider;
import unnamed.MarkedSolutionListApi;
import unnamed.QuestionMarkManager;
import unnamed.SaveNoteApi;
import unnamed.SolutionFragment;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * The solutions of marked questions ("question_ids"), a page each (SolutionFragment), with the
 * user's note on the question shown and a box to add or edit it. The questions and notes come
 * from the server; the notes are kept in QuestionMarkManager, which the pages read.
 */
public class MarkedSolutionActivity extends BaseActivity implements MarkedQuestionDataProvider {
    public static final String EXTRA_QUESTION_IDS = "question_ids";

    @ViewId(id = R.id.marked_pager)
    private ViewPager pager;
    @ViewId(id = R.id.note_bar)
    private View noteBar;
    @ViewId(id = R.id.note_input)
    private EditText noteInput;
    @ViewId(id = R.id.note_save)
    private View saveButton;

    /**
     * Must come with the intent; entry i is the question id of page i, and its length is the page
     * count.
     */
    private int[] questionIds;
    /**
     * Null until a load succeeds; read by the same index as questionIds.
     */
    private MarkedSolutionListApi.Entry[] entries;
    /** 1 loading, 0 loaded, -1 failed. */
    private int loadState = 1;
    /**
     * Set by page changes and read by the note box and saveNote; it survives reloads, so the box
     * can be filled once loading ends.
     */
    private int currentIndex;
    /**
     * Every page the adapter has handed out, each added once, so a finished load can refresh them
     * all.
     */
    private final List<SolutionFragment> pages = new ArrayList<SolutionFragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marked_solution;
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionIds = getIntent().getIntArrayExtra(EXTRA_QUESTION_IDS);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SolutionFragment.newInstance(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are wired here and not in getItem, because the superclass reuses fragments
                // already in the fragment manager without calling getItem, and those pages still
                // need the provider.
                SolutionFragment page = (SolutionFragment) super.instantiateItem(container, position);
                page.dataProvider = MarkedSolutionActivity.this;
                if (!pages.contains(page)) {
                    pages.add(page);
                }
                return page;
            }

            @Override
            public int getCount() {
                return questionIds.length;
            }
        });
        // Keeps currentIndex and the note box on the page the user swipes to.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndex(position);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
        load();
    }

    private void load() {
        // Set back to loading before the request, so pages no longer see -1 during a retry.
        loadState = 1;
        new MarkedSolutionListApi(questionIds) {
            @Override
            protected void onSuccess(Object result) {
                entries = (Entry[]) result;
                List<Integer> ids = new ArrayList<Integer>();
                List<Note> notes = new ArrayList<Note>();
                for (Entry entry : entries) {
                    ids.add(entry.question.getId());
                    notes.add(entry.note);
                }
                // The notes are stored before the state turns loaded, so the pages refreshed just
                // below find them.
                QuestionMarkManager.getInstance().saveNotes(ids, notes);
                loadState = 0;
                for (SolutionFragment page : pages) {
                    page.refresh();
                }
                // Fills the box now, since setCurrentIndex only recorded the index while loading.
                setCurrentIndex(currentIndex);
            }

            @Override
            protected void onFailed(ApiException e) {
                loadState = -1;
                ToastUtils.show(R.string.marked_solution_load_failed);
            }
        }.call(this);
    }

    /** Saves the box's text as the note of the question shown, keeping the note's images. */
    private void saveNote() {
        // The current note is fetched only to pass its accessories on, so saving the text keeps
        // the note's images; when there is no note yet, null is sent.
        Note note = QuestionMarkManager.getInstance().getNote(getQuestionId(currentIndex));
        // Both id lookups use the index at tap time, so the request targets the question shown
        // then even if the page changes before the reply.
        new SaveNoteApi(getQuestionId(currentIndex), noteInput.getText().toString().trim(),
                note == null ? null : note.getAccessories()) {
            @Override
            protected void onSuccess(Object result) {
                // Replaces the stored note with the server's copy, which later setCurrentIndex
                // calls read.
                QuestionMarkManager.saveNote((Note) result);
                // Tells other screens that a note changed.
                contextDelegate.sendBroadcast(new BroadcastIntent("update.note"));
                ToastUtils.show(R.string.note_saved);
            }

            @Override
            protected void onFailed(ApiException e) {
                ToastUtils.show(R.string.note_save_failed);
            }
        }.call(this);
    }

    @Override
    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getQuestionCount() {
        return questionIds.length;
    }

    @Override
    public int getQuestionId(int index) {
        return questionIds[index];
    }

    @Override
    public Question getQuestion(int index) {
        // Null until loaded, so pages can tell that the question has not arrived.
        return entries == null ? null : entries[index].question;
    }

    @Override
    public MarkedQuestionBaseItem getMarkedItem(int index) {
        // Needs a finished load; before it, entries is null.
        return entries[index].item;
    }

    /** A failed load is tried again when a page asks. */
    @Override
    public void requestQuestion(int index) {
        if (loadState == -1) {
            load();
        }
    }

    /** The note box shows once a question is on screen. */
    @Override
    public void onQuestionRendered() {
        noteBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The box holds the note of the question shown. */
    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
        // While loading, the notes are not stored yet, so the box is left as it is.
        if (loadState == 0) {
            Note note = QuestionMarkManager.getInstance().getNote(getQuestionId(index));
            // A missing note, or one without text, empties the box.
            noteInput.setText(note == null || note.getContent() == null ? "" : note.getContent());
        }
    }
}
