/*
 * Searches the papers held in the papers list locally and shows the matches in a themed list.
 * onActivityCreated wires the input, clear, cancel and result-list listeners and builds the score
 * comparator. search resets the views, scores each paper with scorePaper, sorts the list, keeps
 * the positive scores and fills SearchResultAdapter, which colors the matched characters. Opening
 * a result goes through openPaper, and onResume later pushes the cached user meta of that paper
 * back to the host. Course and grade ids and the search type come from the host activity through
 * callback, which is set in onAttach.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.data.UserInfo.Quiz;
import com.vallenix.android.s.data.paper.PaperUserMeta;
import com.vallenix.android.s.data.paper.SearchedPaper;
import com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm;
import com.vallenix.android.uni.data.frog.PaperFrogData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unused", "deprecation"})
public final class SearchFragment extends BaseFragment {

    @ViewId(R.id.container)
    private View container;
    @ViewId(R.id.header_view)
    private View headerView;
    @ViewId(R.id.search_icon)
    private ImageView searchIcon;
    @ViewId(R.id.search_input)
    public EditText searchInput;
    @ViewId(R.id.clear_btn)
    private ImageView clearButton;
    @ViewId(R.id.cancel)
    private TextView cancelButton;
    @ViewId(R.id.hint_container)
    private View hintContainer;
    @ViewId(R.id.grade_hint)
    private TextView gradeHint;
    @ViewId(R.id.no_result)
    private TextView noResultView;
    @ViewId(R.id.no_result_container)
    private View noResultContainer;
    @ViewId(R.id.result_list)
    private ListView resultList;

    // Set in onAttach only when the host implements PaperHost; resetResults, openPaper, onResume
    // and the id getters call it without a check, so the host is expected to implement it.
    public PaperHost callback;
    // Not assigned in this class; filterPapers sorts it in place, so its order changes with each
    // search.
    public List<SearchedPaper> papers;
    // Holds the paper opened by openPaper until onResume has pushed its meta to the host.
    SearchedPaper selectedPaper;
    String[] hints;
    private Comparator<SearchedPaper> scoreComparator;
    private SearchResultAdapter adapter;

    // opens the last exercise of the paper, or creates a new exercise for it
    void openPaper(SearchedPaper paper) {
        selectedPaper = paper;
        // A nonzero last exercise id resumes that exercise; with no meta or an id of 0, the host
        // is told the paper was opened and then a new exercise is created.
        if (paper.getMeta() != null && paper.getMeta().getLastExerciseId() != 0L) {
            ExerciseLauncher.resumeExercise(getActivity(), getCourseId3(), paper.getMeta().getLastExerciseId(), -1);
        } else {
            callback.onPaperOpened(selectedPaper.getPaper().getId());
            ExerciseLauncher.createExercise(getActivity(), getCourseId3(),
                    CreateExerciseForm.genPaperForm(paper.getPaper().getId()), -1);
        }
        // The log entry uses fixed values apart from the grade and course ids.
        PaperFrogData data = PaperFrogData.clickExamPaperFrogData(getGradeId3(), getCourseId3(), 1, "Finals",
                "examPaper");
        ResourceHelper.getInstance().log(data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PaperHost) {
            callback = (PaperHost) activity;
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_paper_search, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any exception in setup is logged and the remaining steps are skipped, which can leave
        // adapter or scoreComparator null; onResume checks adapter before using it.
        try {
            super.onActivityCreated(savedInstanceState);
            resetResults();

            searchInput.setOnKeyListener(new SearchEnterKeyListener(this));

            searchInput.addTextChangedListener(new SearchTextWatcher(this));
            updateClearButton(getSearchText());
            clearButton.setOnClickListener(new SearchClearClickListener(this));

            cancelButton.setOnClickListener(new SearchCancelClickListener(this));

            adapter = new SearchResultAdapter(this, getActivity());
            resultList.setAdapter(adapter);

            resultList.setOnItemClickListener(new SearchResultClickListener(this));

            resultList.setOnScrollListener(new SearchScrollListener(this));

            // the first entry contained in the user's quiz name is handed to the result comparator
            hints = getResources().getStringArray(R.array.paper_search_provinces);
            String hint = "";
            Quiz quiz = AccountManager.getInstance().getUserInfo().getCurrentInfo().getQuiz();
            if (quiz != null) {
                for (String text : hints) {
                    if (quiz.getName() != null && quiz.getName().contains(text)) {
                        hint = text;
                        break;
                    }
                }
            }
            // The comparator receives the matched entry, or an empty string when there is no quiz
            // or no entry appears in its name.
            scoreComparator = new SearchScoreComparator(hint);
        } catch (Exception e) {
            LogUtils.error(this, "", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after openPaper has set selectedPaper. It reads the cached PaperUserMeta for
        // the current user and that paper, hands it to the host if present, and clears
        // selectedPaper so this happens once per opening.
        if (selectedPaper != null && selectedPaper != null && adapter != null) {
            final int selectedPaperId = selectedPaper.getPaper().getId();
            int userId = AccountManager.getInstance().getUser().getUserId();
            final PaperUserMeta meta = PaperUserMetaCache.getInstance().getMeta(userId, selectedPaperId);
            if (meta != null) {
                callback.updatePaperUserMeta(meta);
            }
            selectedPaper = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing focuses the input and opens the keyboard; hiding clears the text, returns to the
        // hint state and closes the keyboard, so each showing starts empty.
        if (!hidden) {
            if (searchInput != null) {
                searchInput.requestFocus();
                KeyboardUtils.show(getActivity(), searchInput);
            }
        } else {
            if (searchInput != null) {
                searchInput.setText("");
                resetResults();
                KeyboardUtils.hide(getActivity(), searchInput);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hide(getActivity(), searchInput);
    }

    @Override
    protected String getFrogPage() {
        return "Finals";
    }

    // The clear button shows only for non-empty text; TextUtils.isEmpty counts null as empty.
    void updateClearButton(final String text) {
        if (TextUtils.isEmpty(text)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1. Reset current status: clear the adapter, hide the hint and no_result views, show the result list.
     * 2. Filter papers by scoring to compose the new adapter list.
     * 3. Show the no_result status if nothing matched, and log the frog.
     * 4. Fill the adapter with the result.
     *
     * @param query query string of user searching input
     */
    public final void search(final String query) {
        gradeHint.setVisibility(View.GONE);
        noResultContainer.setVisibility(View.GONE);
        hideNoResult();
        adapter.clear();
        adapter.notifyDataSetChanged();
        resultList.setVisibility(View.VISIBLE);

        // Stays null when there are no papers, which the code below treats like an empty result.
        List<SearchedPaper> filteredPapers = null;
        if (papers != null && papers.size() > 0) {
            filteredPapers = filterPapers(query);
        }

        adapter.notifyDataSetChanged();

        boolean hasResult = filteredPapers != null && filteredPapers.size() > 0;
        if (!hasResult) {
            // The message uses the trimmed input text, not the query argument.
            String searchText = getSearchText();
            Course course = CourseManager.getInstance().getCourse(getCourseId3());
            final String courseName = course != null ? course.getName() : "";
            // The curly quotes added here bound the colored range, which starts one past the first
            // “ in content and ends at the last ” in content.
            String content = getString(R.string.paper_search_no_result_format, " “" + searchText + "” ", courseName);
            SpannableString span = SpannableHelper.themedColorText(getActivity(), content,
                    R.color.section_action_enabled, content.indexOf("“") + 1, content.lastIndexOf("”"));
            noResultView.setText(span);
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setEnabled(false);
            noResultContainer.setVisibility(View.VISIBLE);
            noResultView.setEnabled(true);
        }

        // Both outcomes are logged, labeled haveResults or noResults.
        final PaperFrogData data = PaperFrogData.eventPaperSearchResultFrogData(
                getGradeId3(), getCourseId3(), getFrogPage(), hasResult ? "haveResults" : "noResults");
        ResourceHelper.getInstance().log(data);

        adapter.clear();
        // A null result is replaced by an empty list, so the adapter is refilled in every case.
        adapter.addItems(filteredPapers == null ? new ArrayList<SearchedPaper>() : filteredPapers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Scores every paper against the query, sorts the papers with the comparator and keeps
     * the papers with a positive score.
     *
     * @param query search text
     * @return matched result set
     */
    private List<SearchedPaper> filterPapers(final String query) {
        // A query that is blank after trimming returns an empty list without scoring or sorting.
        final String q = query.trim();
        List<SearchedPaper> matchedPapers = new ArrayList<SearchedPaper>();
        if (StringUtils.isNotBlank(q)) {
            for (SearchedPaper p : papers) {
                // Each paper is reset before scoring, because scorePaper appends highlight indexes
                // and only then sets the score. The untrimmed query is scored, so a leading space
                // yields an empty first key, which adds 0.
                p.reset();
                scorePaper(p, query);
            }
            try {
                // Collections.sort throws IllegalArgumentException when it detects a comparator
                // that breaks its ordering contract; the error is logged and filtering continues
                // with the list in whatever order it was left.
                Collections.sort(papers, scoreComparator);
            } catch (IllegalArgumentException e) {
                LogUtils.error(getActivity(), "", e);
            }
            // A score above zero means at least one query character occurs in the name (see
            // scorePaper), and the kept papers stay in comparator order.
            for (SearchedPaper p : papers) {
                if (p.getScore() > 0) {
                    matchedPapers.add(p);
                }
            }
        }
        return matchedPapers;
    }

    /**
     * Fuzzy matching score:
     * 1. split the search text into keys separated by whitespace.
     * 2. for each key, collect the positions of its characters in the paper name; for a repeated
     * character its later occurrences in the name are collected too, and each of them is put
     * after the last collected position of the same character.
     * 3. the collected positions are appended to the paper as highlight indexes.
     * 4. a key scores the number of positions, plus 1/d for every step forwards by distance d,
     * and -1 + 1/|d| for every step backwards.
     * 5. the paper's score is the sum of the key scores.
     *
     * @param paper the paper to score
     * @param text  search text
     */
    private static void scorePaper(final SearchedPaper paper, final String text) {
        final String name = paper.getPaper().getName();
        // Keys come from the raw text. Characters of a key that are missing from the name are
        // skipped, so a key with no matching character adds 0.
        String[] keys = text.split("\\s+");
        float score = 0;
        float count;
        for (int i = 0; i < keys.length; i++) {
            String vec = keys[i];
            // indices holds the name positions in match order; idxIdxList collects later positions
            // of characters that are already used.
            final List<Integer> indices = new ArrayList<Integer>();
            final List<Integer> idxIdxList = new ArrayList<Integer>();
            for (int j = 0; j < vec.length(); j++) {
                char ch = vec.charAt(j);
                // Only the first occurrence is taken here; a second use of the same character
                // falls to the else branch.
                int idx = name.indexOf(String.valueOf(ch));
                if (idx != -1) {
                    if (!indices.contains(idx)) {
                        indices.add(idx);
                    } else {
                        // Every later occurrence is collected each time the character repeats in
                        // the key, so three uses of one character can add the same position twice.
                        for (int k = idx + 1; k < name.length(); k++) {
                            if (ch == name.charAt(k)) {
                                idxIdxList.add(k);
                            }
                        }
                    }
                }
            }
            Collections.sort(idxIdxList);
            for (int n = 0; n < idxIdxList.size(); n++) {
                // For each collected position, the last entry with the same character is found,
                // and the position is inserted before the first later entry that is greater, or
                // appended if there is none. Example: name aab with key aab gives indices [0,2]
                // and idxIdxList [1]; 1 goes in before 2, giving [0,1,2].
                for (int k = indices.size() - 1; k >= 0; k--) {
                    if (name.charAt(idxIdxList.get(n)) == name.charAt(indices.get(k))) {
                        boolean inserted = false;
                        for (int m = k + 1; m < indices.size(); m++) {
                            if (indices.get(m) > idxIdxList.get(n)) {
                                indices.add(m, idxIdxList.get(n));
                                inserted = true;
                                break;
                            }
                        }
                        if (!inserted) {
                            indices.add(idxIdxList.get(n));
                        }
                        break;
                    }
                }
            }
            idxIdxList.clear();

            count = indices.size();
            // Indexes accumulate across all keys on the same paper, and SearchResultAdapter colors
            // one character for each.
            paper.appendIndexes(indices);

            // Worked scores: name aab with key aab has positions [0,1,2] and scores 3 + 1 + 1 = 5;
            // name abc with key ca has [2,0] and scores 2 + (-1 + 1/2) = 1.5. Equal positions add
            // nothing. Each backward step adds more than -1, so a key with at least one match
            // scores at least 1.
            for (int k = 1; k < indices.size(); k++) {
                int dis = indices.get(k) - indices.get(k - 1);
                if (dis > 0) {
                    count += 1f / (float) dis;
                } else if (dis < 0) {
                    count += -1f - 1f / dis;
                }
            }

            score += count;
        }

        paper.setScore(score);
    }

    // Returns to the idle state: the list is hidden and the hint is shown, and search type 2 puts
    // the grade name into the hint.
    final void resetResults() {
        resultList.setVisibility(View.GONE);
        gradeHint.setVisibility(View.VISIBLE);
        String hint;
        if (callback.getSearchType() == 2) {
            hint = getString(R.string.paper_search_grade_hint,
                    PaperCatalog.getGradeName(getGradeId3()));
        } else {
            hint = getString(R.string.paper_search_hint);
        }
        gradeHint.setText(hint);
        noResultContainer.setVisibility(View.VISIBLE);
        hideNoResult();
    }

    private void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        noResultContainer.setVisibility(View.GONE);
    }

    // Trimmed; used for the initial clear-button state and the no-result message.
    public final String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    // Both ids come from the host's current course-grade pair, so they need callback to be set.
    final int getCourseId3() {
        return callback.getCourseGrade().getCourseId();
    }

    final int getGradeId3() {
        return callback.getCourseGrade().getGradeId();
    }

    // Applies theme colors and images to the container, header, search box, message views and
    // result list.
    @Override
    public void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackgroundColor(container, R.color.bg_paper_search);
        ThemePlugin.getInstance().applyBackgroundColor(headerView, R.color.header_school_rank_bg);

        ThemePlugin.getInstance().applyImageResource(searchIcon, R.drawable.ic_search);
        ThemePlugin.getInstance().applyImageResource(clearButton, R.drawable.ic_search_clear);
        ThemePlugin.getInstance().applyHintTextColor(searchInput, R.color.text_search_hint);
        ThemePlugin.getInstance().applyTextColor(searchInput, R.color.text_input);
        ThemePlugin.getInstance().applyTextColor(cancelButton, R.color.text_input);
        ThemePlugin.getInstance().applyBackgroundColor(hintContainer, R.color.bg_search_box);
        ThemePlugin.getInstance().applyBackgroundColor(noResultView, R.color.bg_search_message);
        ThemePlugin.getInstance().applyBackgroundColor(gradeHint, R.color.bg_search_message);
        ThemePlugin.getInstance().applyTextColor(noResultView, R.color.text_search_message);
        ThemePlugin.getInstance().applyTextColor(gradeHint, R.color.text_empty_hint);
        ThemePlugin.getInstance().applyBackgroundColor(noResultContainer, R.color.bg_search_message_container);
        ThemePlugin.getInstance().applyDivider(resultList, R.color.divider_list);
        ThemePlugin.getInstance().applyListTheme(resultList);
    }
}
