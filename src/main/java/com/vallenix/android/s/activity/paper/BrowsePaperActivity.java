/*
 * Hosts a course and grade's paper list and a search over it as two fragments in one container,
 * and answers PaperHost calls from them. load fetches the papers with per-paper user metas and
 * caches the metas in PaperUserMetaCache and the metas map. On the first success it adds both
 * fragments with the search hidden; later successes only refresh the metas. A reload happens on an
 * update.exercise broadcast, and on resume after onPaperOpened marked the metas stale.
 */
package com.vallenix.android.s.activity.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperList;
import com.vallenix.android.s.data.paper.PaperUserMeta;
import com.vallenix.android.s.data.paper.SearchedPaper;
import com.vallenix.android.s.fragment.paper.LevelIndexPapersFragment;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.BroadcastConfig;
import unnamed.CourseManager;
import unnamed.PaperApi;
import unnamed.PaperCatalog;
import unnamed.PaperHost;
import unnamed.PaperUserMetaCache;
import unnamed.SearchFragment;
import unnamed.UiThreadHandler;

/**
 * The paper screen (BrowsePaperActivityBuilder): a course's papers of a grade, loaded from the
 * server with the user's metas, in section pages (LevelIndexPapersFragment), and a search over
 * them (SearchFragment) that the search button opens and back or cancel closes. Once a new
 * exercise of a paper was started, the metas are read again when the user comes back, and
 * as soon as an exercise is handed in.
 */
public class BrowsePaperActivity extends BaseActivity implements PaperHost {
    public static final String EXTRA_GROUP_TYPE = "group_type";
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_GRADE_ID = "grade_id";

    /**
     * groupType answers both getPhaseType and getSearchType and also selects the section names; it
     * defaults to 1.
     */
    private int groupType;
    private CourseGrade courseGrade;
    private List<Paper> papers = new ArrayList<Paper>();
    /**
     * Keyed by paper id and only added to or overwritten, never cleared, so a meta missing from a
     * later response stays.
     */
    private final Map<Integer, PaperUserMeta> metas = new HashMap<Integer, PaperUserMeta>();
    /**
     * Set by onPaperOpened and cleared in onResume just before the reload it triggers.
     */
    private boolean metasStale;
    public LevelIndexPapersFragment papersFragment;
    public SearchFragment searchFragment;

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_paper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate has already started finishing the activity, setup stops here.
        if (isFinishing()) {
            return;
        }
        groupType = getIntent().getIntExtra(EXTRA_GROUP_TYPE, 1);
        // Missing extras give course 0 and grade 0.
        courseGrade = new CourseGrade(getIntent().getIntExtra(EXTRA_COURSE_ID, 0), getIntent().getIntExtra(EXTRA_GRADE_ID, 0));
        ((TextView) findViewById(R.id.browse_paper_title)).setText(CourseManager.getInstance().getCourseName(courseGrade.getCourseId())
                + " " + PaperCatalog.getGradeName(courseGrade.getGradeId()));
        findViewById(R.id.browse_paper_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load succeeds both fragments are null, so the search button
                // does nothing.
                if (searchFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(papersFragment).show(searchFragment).commit();
                }
            }
        });
        load();
    }

    /** A handed-in exercise changes its paper's meta. */
    @Override
    public BroadcastConfig configureReceiver() {
        // Registers this activity for update.exercise; onReceiveBroadcast then reloads papers and
        // metas.
        return super.configureReceiver().addAction("update.exercise", this);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        load();
    }

    private void load() {
        new PaperApi<PaperList>("/papers?courseId=" + courseGrade.getCourseId() + "&gradeId=" + courseGrade.getGradeId(), PaperList.class) {
            @Override
            protected void onSuccess(Object result) {
                // A response that arrives after the screen started finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                // first is decided before any field changes: a null papersFragment means the
                // fragments were never added.
                boolean first = papersFragment == null;
                papers = ((PaperList) result).getPapers();
                for (PaperUserMeta meta : ((PaperList) result).getUserMetas().values()) {
                    // Each meta goes to the shared cache under the current user id as well as into
                    // the local map.
                    PaperUserMetaCache.putMeta(AccountManager.getUserId(), meta);
                    metas.put(meta.getPaperId(), meta);
                }
                if (first) {
                    papersFragment = new LevelIndexPapersFragment();
                    searchFragment = new SearchFragment();
                    // Both fragments share one container, and hiding the search fragment leaves
                    // the papers page visible; commit is applied later on the main thread, not at
                    // once.
                    getSupportFragmentManager().beginTransaction().add(R.id.browse_paper_content, papersFragment)
                            .add(R.id.browse_paper_content, searchFragment).hide(searchFragment).commit();
                } else {
                    papersFragment.refreshMeta();
                }
                // Runs on the first load and on later loads alike, so the search rows always pair
                // the new papers with the current metas.
                searchFragment.papers = searchedPapers();
            }
        }.call(this);
    }

    private List<SearchedPaper> searchedPapers() {
        List<SearchedPaper> list = new ArrayList<SearchedPaper>();
        for (Paper paper : papers) {
            // A paper with no meta gets null in its SearchedPaper.
            list.add(new SearchedPaper(paper, metas.get(paper.getId())));
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (metasStale) {
            // Cleared before load so one resume triggers one reload.
            metasStale = false;
            load();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search if it is showing and brings the papers page back; only
        // otherwise does the activity handle back.
        if (searchFragment != null && !searchFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(papersFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The papers filed under the page's section (all of them when the kind has no sections); the
     * page lists them at once, and the user's metas are put on its rows just after.
     */
    @Override
    public List<Paper> getPapers(int pageIndex) {
        // The posted refreshMeta runs on the UI thread after this method returns, so the rows
        // built from the returned list get their metas then; each call posts one refresh.
        UiThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                papersFragment.refreshMeta();
            }
        });
        String[] sections = PaperCatalog.getSectionNames(groupType, courseGrade.getGradeId());
        List<Paper> list = new ArrayList<Paper>();
        for (Paper paper : papers) {
            // With no sections every paper is returned; otherwise only papers whose category
            // equals the page's section name are kept, and an out-of-range page index gets an
            // empty list. E.g. sections [A, B] and page 1 keep the papers of category B.
            if (sections == null || (pageIndex >= 0 && pageIndex < sections.length && sections[pageIndex].equals(paper.getCategory()))) {
                list.add(paper);
            }
        }
        return list;
    }

    @Override
    public Map<Integer, PaperUserMeta> getPaperUserMetas() {
        // The live map is returned, not a copy, so later loads and updates show through to the
        // caller.
        return metas;
    }

    @Override
    public void updatePaperUserMeta(PaperUserMeta meta) {
        // Replaces the local meta, redraws the papers page and rebuilds the search rows;
        // PaperUserMetaCache is not written here.
        metas.put(meta.getPaperId(), meta);
        papersFragment.refreshMeta();
        searchFragment.papers = searchedPapers();
    }

    @Override
    public void onPaperOpened(int paperId) {
        // Only marks the metas stale; the reload waits for the next onResume.
        metasStale = true;
    }

    @Override
    public CourseGrade getCourseGrade() {
        return courseGrade;
    }

    @Override
    public int getPhaseType() {
        return groupType;
    }

    @Override
    public int getSearchType() {
        return groupType;
    }
}
