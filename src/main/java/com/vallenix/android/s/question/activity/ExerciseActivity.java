package com.vallenix.android.s.question.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import unnamed.AnswerCardData;
import unnamed.AnswerCardFragment;
import unnamed.AnswerCardProvider;
import unnamed.AnswerStatus;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.ExerciseAnswerCardFragment;
import unnamed.ExerciseHelper;
import unnamed.ExerciseLauncher;
import unnamed.HomeworkAnswerCardFragment;
import unnamed.JsonMapper;
import unnamed.ToastUtils;
import unnamed.UnansweredDialog;

/**
 * The exercise screen (ExerciseLauncher.EXERCISE_ACTIVITY), as short as its jobs need: it makes
 * the exercise from the form it was given (or takes the given exercise), loads it, shows its
 * answer card and hands it in; with questions left unanswered it warns (UnansweredDialog) instead.
 */
public class ExerciseActivity extends FbActivity {
    private int courseId;
    private int exerciseId;
    /** The loaded exercise: questionIds and the answers given so far. */
    private JsonObject exercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity);
        courseId = getIntent().getIntExtra(ExerciseLauncher.EXTRA_COURSE_ID, 0);
        exerciseId = getIntent().getIntExtra(ExerciseHelper.EXTRA_EXERCISE_ID, 0);
        findViewById(R.id.exercise_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Card().submit();
            }
        });
        String form = getIntent().getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM);
        if (form == null) {
            load();
            return;
        }
        new CreateExerciseApi(courseId, JsonMapper.fromJson(form, CreateExerciseApi.CreateExerciseForm.class),
                getIntent().getIntExtra(ExerciseLauncher.EXTRA_FROM, 0)) {
            @Override
            protected void onSuccess(Object id) {
                exerciseId = (Integer) id;
                load();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.toast(R.string.exercise_create_failed);
            }
        }.call(this);
    }

    private String exerciseUrl() {
        return Config.getInstance().getUrl("/courses/" + courseId + "/exercises/" + exerciseId);
    }

    private void load() {
        new BaseApi(exerciseUrl(), null) {
            @Override
            protected void onSuccess(Object text) {
                exercise = JsonMapper.fromJson((String) text, JsonObject.class);
                // A homework's card has its own submit button; an exercise's uses the screen's.
                boolean homework = "homework".equals(exercise.has("type") ? exercise.get("type").getAsString() : null);
                AnswerCardFragment card = homework ? new HomeworkAnswerCardFragment() : new ExerciseAnswerCardFragment();
                findViewById(R.id.exercise_submit).setVisibility(homework ? View.GONE : View.VISIBLE);
                card.setCardData(new Card());
                getSupportFragmentManager().beginTransaction().replace(R.id.exercise_container, card).commit();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.toast(R.string.exercise_load_failed);
            }
        }.call(this);
    }

    private JsonArray array(String name) {
        JsonElement e = exercise.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private boolean isAnswered(int position) {
        int questionId = array("questionIds").get(position).getAsInt();
        for (JsonElement a : array("answers")) {
            JsonObject answer = a.getAsJsonObject();
            if (answer.get("questionId").getAsInt() == questionId && answer.has("answer") && !answer.get("answer").isJsonNull()) {
                return true;
            }
        }
        return false;
    }

    private int answeredCount() {
        int count = 0;
        for (int i = 0; i < array("questionIds").size(); i++) {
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
            return getString(R.string.exercise_card_title, getCardData(), answeredCount());
        }

        @Override
        public int getCardData() {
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
            // Answering page by page is the question pager's; this host shows only the card.
        }

        @Override
        public void submit() {
            if (exercise == null) {
                return;
            }
            int answered = answeredCount();
            if (answered < getCardData()) {
                contextDelegate.showDialog(UnansweredDialog.class, UnansweredDialog.createArguments(getCardData(), answered));
                return;
            }
            new BaseApi(exerciseUrl() + "/submit", new JsonObject()) {
                @Override
                protected void onSuccess(Object text) {
                    ToastUtils.toast(R.string.exercise_submitted);
                    finish();
                }
            }.call(ExerciseActivity.this);
        }
    }
}
