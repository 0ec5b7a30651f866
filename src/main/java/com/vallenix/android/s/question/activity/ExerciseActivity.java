/*
 * Runs one exercise against the course endpoints from start to submission. When the intent carries
 * a creation form, the exercise is created first to get its id; load then fetches the exercise
 * JSON, and loadQuestions fetches its questions, fills ExerciseData with saved answers and groups
 * question indices into pages. The exercise JsonObject is the shared state: its "answers" array is
 * what the card, the unanswered count and the submit check read, and saveAnswer rewrites it after
 * each server reply. The pages list maps pager positions to question array indices for the
 * adapter, the seek dialog and the card. Submitting does anything only once the exercise has
 * loaded and every question is answered.
 */
package com.vallenix.android.s.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.uni.data.question.Answer;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.CompositionAnswer;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnswerCardData;
import unnamed.AnswerCardFragment;
import unnamed.AnswerCardProvider;
import unnamed.AnswerStatus;
import unnamed.BaseApi;
import unnamed.BroadcastConfig;
import unnamed.BroadcastIntent;
import unnamed.QuestionMenu;
import unnamed.ChoiceOptionFragment;
import unnamed.ClozeDataSource;
import unnamed.ClozeQuestionPagerFragment;
import unnamed.CompositionQuestionFragment;
import unnamed.ExerciseData;
import unnamed.SolutionList;
import unnamed.Config;
import unnamed.ExerciseAnswerCardFragment;
import unnamed.ExerciseHelper;
import unnamed.ExerciseLauncher;
import unnamed.HomeworkAnswerCardFragment;
import unnamed.JsonMapper;
import unnamed.MaterialQuestionPagerFragment;
import unnamed.PageChangeListener;
import unnamed.PageSeekDialog;
import unnamed.ToastUtils;
import unnamed.UnansweredDialog;

/**
 * The exercise screen (ExerciseLauncher.EXERCISE_ACTIVITY), as short as its jobs need: it makes
 * the exercise from the form it was given (or takes the given exercise), loads it and its
 * questions, pages through them (a ChoiceOptionFragment a question; for the questions of one
 * material a ClozeQuestionPagerFragment when its passage marks blanks "[blank]", else a
 * MaterialQuestionPagerFragment; a CompositionQuestionFragment for a composition), saves each answer,
 * shows its answer card over the pages (the card button; a tapped cell opens its page) and hands
 * it in, then opens its report; with questions left unanswered it warns (UnansweredDialog) instead.
 */
public class ExerciseActivity extends BaseActivity {
    /**
     * 0 when the intent lacks the extra.
     */
    private int courseId;
    /**
     * Replaced by the new id when the screen was opened with a creation form.
     */
    private int exerciseId;
    /** The loaded exercise: questionIds and the answers given so far. */
    private JsonObject exercise;
    /**
     * Aligned with questionIds: slot i holds the question of the i-th id, or null when the reply
     * did not include it.
     */
    private QuestionWithSolution[] questions;
    /**
     * Holds local answers by array index and reaches the page fragments through Pages.
     */
    private ExerciseData data;
    /** The first and last array index of each page. */
    private final List<int[]> pages = new ArrayList<int[]>();
    /**
     * A single instance shared by every page fragment, so its current index is shared too.
     */
    private final Pages source = new Pages();
    private FbViewPager pager;
    /** The bar's question menus (QuestionMenu), for the question shown. */
    private final QuestionMenu menu = new QuestionMenu(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity);
        courseId = getIntent().getIntExtra(ExerciseLauncher.EXTRA_COURSE_ID, 0);
        exerciseId = getIntent().getIntExtra(ExerciseHelper.EXTRA_EXERCISE_ID, 0);
        pager = (FbViewPager) findViewById(R.id.exercise_pager);
        // Before load, treeId and shownQuestionId both return 0.
        findViewById(R.id.exercise_more).setOnClickListener(v -> menu.show(v, courseId, treeId(), shownQuestionId()));
        findViewById(R.id.exercise_collect).setOnClickListener(v -> menu.showCollect(v, courseId, treeId(), shownQuestionId()));
        findViewById(R.id.exercise_page_seek).setOnClickListener(v -> seek(v));
        findViewById(R.id.exercise_card_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View container = findViewById(R.id.exercise_container);
                // The card is rebuilt on each opening so its counts are current, and it opens only
                // after the exercise has loaded.
                if (container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                } else if (exercise != null) {
                    showCard();
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.exercise_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Card holds no state of its own and reads everything from the activity, so
                // making one per tap is harmless.
                new Card().submit();
            }
        });
        String form = getIntent().getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM);
        // No form means the exercise already exists and its id came in the intent.
        if (form == null) {
            load();
            return;
        }
        new CreateExerciseApi(courseId, JsonMapper.fromJson(form, CreateExerciseApi.CreateExerciseForm.class),
                getIntent().getIntExtra(ExerciseLauncher.EXTRA_FROM, 0)) {
            @Override
            protected void onSuccess(Object id) {
                // The cast expects CreateExerciseApi to deliver the new id as an Integer.
                exerciseId = (Integer) id;
                load();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                // After a failure nothing loads, so the card button, seek and submit all do
                // nothing.
                ToastUtils.show(R.string.exercise_create_failed);
            }
        }.call(this);
    }

    /** Opens PageSeekDialog under the button at the question shown; the question picked there, or a step, is shown. */
    private void seek(View anchor) {
        // Before the questions load there are no pages to seek among.
        if (pages.isEmpty()) {
            return;
        }
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        PageSeekDialog dialog = (PageSeekDialog) contextDelegate.showDialog(PageSeekDialog.class, PageSeekDialog
                .createArguments(questions.length, pages.get(pager.getCurrentItem())[0], at[0] + anchor.getWidth() / 2));
        dialog.listener = new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The picked position is an array index, which the card's lookup maps back to a
                // page.
                new Card().onSelectQuestion(position);
            }

            @Override
            public void onPageChangeRequested(int bias) {
                // bias is a step relative to the current page.
                pager.setCurrentItem(pager.getCurrentItem() + bias);
            }
        };
    }

    private String exerciseUrl() {
        // Base URL for loading, saving answers (/answers) and submitting (/submit).
        return Config.getInstance().getUrl("/courses/" + courseId + "/exercises/" + exerciseId);
    }

    private void load() {
        new BaseApi(exerciseUrl(), null) {
            @Override
            protected void onSuccess(Object text) {
                exercise = JsonMapper.fromJson((String) text, JsonObject.class);
                // A homework's card has its own submit button; an exercise's uses the screen's.
                findViewById(R.id.exercise_submit).setVisibility(isHomework() ? View.GONE : View.VISIBLE);
                // The card needs only the exercise JSON, so it is shown before the questions
                // arrive.
                showCard();
                loadQuestions();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show(R.string.exercise_load_failed);
            }
        }.call(this);
    }

    private boolean isHomework() {
        // A missing "type" counts as not homework.
        return "homework".equals(exercise.has("type") ? exercise.get("type").getAsString() : null);
    }

    /** Puts a fresh card, of the answers as they are now, in the card's place. */
    private void showCard() {
        AnswerCardFragment card = isHomework() ? new HomeworkAnswerCardFragment() : new ExerciseAnswerCardFragment();
        card.setCardData(new Card());
        // replace leaves one card in the container however often this runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.exercise_container, card).commit();
    }

    private String idList(JsonArray ids) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement id : ids) {
            // Gives "3,7,9" for [3,7,9], and "" for an empty array.
            sb.append(sb.length() == 0 ? "" : ",").append(id.getAsInt());
        }
        return sb.toString();
    }

    /** Loads the questions and the answers given so far, then shows the pages. */
    private void loadQuestions() {
        final JsonArray ids = array("questionIds");
        new BaseApi(Config.getInstance().getUrl("/courses/" + courseId + "/questions?ids=" + idList(ids)), null) {
            @Override
            protected void onSuccess(Object text) {
                // Keyed by id, so the order of the reply does not matter.
                Map<Integer, QuestionWithSolution> byId = new LinkedHashMap<Integer, QuestionWithSolution>();
                for (QuestionWithSolution q : JsonMapper.fromJson((String) text, QuestionWithSolution[].class)) {
                    byId.put(q.getId(), q);
                }
                // Sized by the ids, not by the reply, so an id the server skipped leaves a null
                // slot.
                questions = new QuestionWithSolution[ids.size()];
                data = new ExerciseData(exerciseId, ids.size());
                for (int i = 0; i < ids.size(); i++) {
                    questions[i] = byId.get(ids.get(i).getAsInt());
                    String answer = answerOf(ids.get(i).getAsInt());
                    // isComposition reads questions[i], set just above in the same pass. A
                    // composition's saved JSON is parsed into a CompositionAnswer, and any other
                    // answer is taken as a choice string.
                    data.setUserAnswer(i, answer == null ? null : new UserAnswer(isComposition(i)
                            ? JsonMapper.fromJson(answer, CompositionAnswer.class) : new ChoiceAnswer(answer)));
                }
                // Each pass starts just after the last page added, so the loop walks page by page.
                for (int i = 0; i < ids.size(); i = pages.get(pages.size() - 1)[1] + 1) {
                    int end = i;
                    // The range grows while the next question exists and shares the first one's
                    // material id. A question that is null or has no material is a page of its
                    // own, so material ids 5, 5, none give {0,1},{2,2}.
                    while (questions[i] != null && questions[i].getMaterial() != null && end + 1 < ids.size() && questions[end + 1] != null
                            && questions[end + 1].getMaterial() != null
                            && questions[end + 1].getMaterial().getId() == questions[i].getMaterial().getId()) {
                        end++;
                    }
                    pages.add(new int[] {i, end});
                }
                // The adapter is set only after pages is complete, because getCount reads its
                // size.
                pager.setAdapter(new PageAdapter());
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show(R.string.exercise_load_failed);
            }
        }.call(this);
    }

    @Override
    public BroadcastConfig configureReceiver() {
        // Lets the menu add the broadcasts it handles to the receiver configuration.
        return menu.listen(super.configureReceiver());
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        menu.onBroadcast(intent);
    }

    private int treeId() {
        // The exercise's keypointId serves as the tree id; it is 0 before load or when the field
        // is absent.
        return exercise != null && exercise.has("keypointId") ? exercise.get("keypointId").getAsInt() : 0;
    }

    /** The question shown: the first of the current page (0 before they are loaded). */
    private int shownQuestionId() {
        // Uses the array index of the first question on the current page.
        return pages.isEmpty() ? 0 : questions[pages.get(pager.getCurrentItem())[0]].getId();
    }

    private boolean isCloze(int arrayIndex) {
        QuestionWithSolution q = questions[arrayIndex];
        // Only material whose text contains "[blank]" counts as cloze; other material pages get
        // MaterialQuestionPagerFragment.
        return q != null && q.getMaterial() != null && q.getMaterial().getContent().contains("[blank]");
    }

    /** A composition question: one without accessories (nothing to choose), answered by a text. */
    private boolean isComposition(int arrayIndex) {
        QuestionWithSolution q = questions[arrayIndex];
        // Both null and empty accessory data count as having nothing to choose.
        return q != null && q.getMaterial() == null && (q.getAccessoryData() == null || q.getAccessoryData().size() == 0);
    }

    /** The answer given so far to the question (a composition's as JSON), or null. */
    private String answerOf(int questionId) {
        // A linear scan of the answers array, repeated for each question that is counted or
        // loaded.
        for (JsonElement a : array("answers")) {
            JsonObject answer = a.getAsJsonObject();
            // A JSON null answer counts as unanswered.
            if (answer.get("questionId").getAsInt() == questionId && answer.has("answer") && !answer.get("answer").isJsonNull()) {
                // A primitive is returned as its string; an object or array is returned as JSON
                // text, which loadQuestions parses back for compositions.
                return answer.get("answer").isJsonPrimitive() ? answer.get("answer").getAsString() : answer.get("answer").toString();
            }
        }
        return null;
    }

    private JsonArray array(String name) {
        JsonElement e = exercise.get(name);
        // A missing or non-array field yields an empty array, so callers simply iterate nothing.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private boolean isAnswered(int position) {
        // position is an index into questionIds, the same index questions uses.
        return answerOf(array("questionIds").get(position).getAsInt()) != null;
    }

    private int answeredCount() {
        int count = 0;
        for (int i = 0; i < array("questionIds").size(); i++) {
            // Counts the answers in the exercise JSON, as the server last returned them, not those
            // in ExerciseData.
            count += isAnswered(i) ? 1 : 0;
        }
        return count;
    }

    /** The answer card's side of the exercise. */
    private final class Card implements AnswerCardProvider {
        @Override
        public void prepare() {
        }

        @Override
        public String getTitle() {
            // The title is formatted with the total and the answered count.
            return getString(R.string.exercise_card_title, getCardData(), answeredCount());
        }

        @Override
        public int getCardData() {
            // 0 before the exercise loads, so the card shows no cells.
            return exercise == null ? 0 : array("questionIds").size();
        }

        @Override
        public boolean isUserStatusVisible() {
            return true;
        }

        @Override
        public AnswerCardData getAnswerCardData(int position) {
            return new AnswerCardData(position, isAnswered(position) ? AnswerStatus.ANSWERED : AnswerStatus.UNFINISHED);
        }

        @Override
        public void onSelectQuestion(int position) {
            findViewById(R.id.exercise_container).setVisibility(View.GONE);
            for (int page = 0; page < pages.size(); page++) {
                // Finds the page whose inclusive range holds the array index; with {2,3} as page
                // 2, position 3 opens page 2.
                if (pages.get(page)[0] <= position && position <= pages.get(page)[1]) {
                    pager.setCurrentItem(page);
                }
            }
        }

        @Override
        public void submit() {
            if (exercise == null) {
                return;
            }
            int answered = answeredCount();
            // With 4 of 5 answered, the dialog gets 5 and 4 and nothing is sent.
            if (answered < getCardData()) {
                contextDelegate.showDialog(UnansweredDialog.class, UnansweredDialog.createArguments(getCardData(), answered));
                return;
            }
            new BaseApi(exerciseUrl() + "/submit", new JsonObject()) {
                @Override
                protected void onSuccess(Object text) {
                    ToastUtils.show(R.string.exercise_submitted);
                    // Listeners for "update.exercise" are told first; then the report opens and
                    // this screen closes.
                    contextDelegate.sendBroadcast(new BroadcastIntent("update.exercise"));
                    startActivity(ReportActivity.intent(ExerciseActivity.this, courseId, exerciseId));
                    finish();
                }
            }.call(ExerciseActivity.this);
        }
    }

    /** A page a question, or one for all the questions of a cloze passage. */
    private final class PageAdapter extends FragmentStatePagerAdapter {
        PageAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            int[] range = pages.get(position);
            // A composition has no material, so it is always a single-question page; it is checked
            // before cloze.
            if (isComposition(range[0])) {
                return CompositionQuestionFragment.newInstance(range[0], source);
            }
            if (isCloze(range[0])) {
                return ClozeQuestionPagerFragment.newInstance(range[0], range[1], exerciseId, source);
            }
            // Material without blanks gets a pager over the whole range; any other question gets a
            // single choice page.
            return questions[range[0]] != null && questions[range[0]].getMaterial() != null
                    ? MaterialQuestionPagerFragment.newInstance(range[0], range[1], exerciseId, source)
                    : ChoiceOptionFragment.newInstance(range[0], exerciseId, source);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    /** The exercise as its pages see it. */
    private final class Pages implements ClozeDataSource {
        /**
         * The array index of the question in view, shared by every page.
         */
        private int currentIndex;

        @Override
        public int getMode() {
            return 0;
        }

        @Override
        public int getCurrentIndex() {
            return currentIndex;
        }

        @Override
        public void setCurrentIndex(int arrayIndex) {
            currentIndex = arrayIndex;
        }

        @Override
        public int getQuestionCount() {
            return questions.length;
        }

        @Override
        public QuestionWithSolution getQuestion(int arrayIndex) {
            return questions[arrayIndex];
        }

        @Override
        public void markRead(int arrayIndex) {
            // Marking a question read only moves the current index.
            currentIndex = arrayIndex;
        }

        @Override
        public boolean isSummaryPage(int arrayIndex) {
            return false;
        }

        @Override
        public boolean canShowTwoOptionInOneLine() {
            return false;
        }

        @Override
        public ExerciseData getExerciseData() {
            return data;
        }

        /** Keeps the answer and sends it; the card counts what the server then holds. */
        @Override
        public void saveAnswer(int arrayIndex, Answer answer) {
            // The local data is updated at once, before the server replies.
            data.setUserAnswer(arrayIndex, new UserAnswer(answer));
            Map<String, Object> form = new LinkedHashMap<String, Object>();
            form.put("questionId", questions[arrayIndex].getId());
            // A choice is sent as its choice value; any other answer is passed as the object
            // itself.
            form.put("answer", answer instanceof ChoiceAnswer ? ((ChoiceAnswer) answer).getChoice() : answer);
            new BaseApi(exerciseUrl() + "/answers", form) {
                @Override
                protected void onSuccess(Object text) {
                    // Only this question's answer is taken: an earlier save's list may come back last.
                    JsonArray answers = new JsonArray();
                    for (JsonElement a : array("answers")) {
                        if (a.getAsJsonObject().get("questionId").getAsInt() != questions[arrayIndex].getId()) {
                            answers.add(a);
                        }
                    }
                    // Adds this question's entries from the reply, so a reply without one leaves
                    // the question unanswered on the card.
                    for (JsonElement a : JsonMapper.fromJson((String) text, JsonArray.class)) {
                        if (a.getAsJsonObject().get("questionId").getAsInt() == questions[arrayIndex].getId()) {
                            answers.add(a);
                        }
                    }
                    // Replacing the array is what isAnswered, answeredCount and submit later read.
                    exercise.add("answers", answers);
                    if (findViewById(R.id.exercise_container).getVisibility() == View.VISIBLE) {
                        showCard(); // an open card counts the answer just saved
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    // On failure ExerciseData keeps the answer but the exercise JSON does not, so
                    // the card still counts the question as unanswered.
                    ToastUtils.show(R.string.exercise_answer_failed);
                }
            }.call(ExerciseActivity.this);
        }

        @Override
        public boolean isLocalIndexing() {
            return false;
        }

        @Override
        public boolean containsQuestion(int start, int end, int questionId) {
            // The range is inclusive at both ends, and null slots are skipped.
            for (int i = start; i <= end; i++) {
                if (questions[i] != null && questions[i].getId() == questionId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public SolutionList loadSolutions(int[] questionIds) throws ApiException, com.vallenix.android.common.exception.RequestAbortedException {
            StringBuilder ids = new StringBuilder();
            for (int id : questionIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            // Runs synchronously, and a failed request leaves through the declared exceptions to
            // the caller.
            String text = (String) new BaseApi(Config.getInstance().getUrl("/courses/" + courseId + "/solutions?ids=" + ids), null) {
            }.syncCall();
            SolutionList list = new SolutionList();
            // The list keeps the order the server returns.
            for (QuestionWithSolution q : JsonMapper.fromJson(text, QuestionWithSolution[].class)) {
                list.add(q);
            }
            return list;
        }
    }
}
