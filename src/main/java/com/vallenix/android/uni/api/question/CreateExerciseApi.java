/*
 * Sends a CreateExerciseForm to the course's exercises URL, with from as a query parameter, and
 * parses the reply's "id" field as an int. Each static factory sets type to one TYPE_ constant and
 * fills only the fields that type uses, leaving the rest at their defaults.
 */
package com.vallenix.android.uni.api.question;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.json.IJsonable;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;

/**
 * Creates an exercise of a course on the server from a form; the result is the new exercise's id.
 */
public class CreateExerciseApi extends BaseApi {

    /** What the exercise is made of. */
    public static class CreateExerciseForm implements IJsonable {
        public static final String TYPE_KEYPOINT = "keypoint";
        /**
         * One of the TYPE_ constants, set by the factory that built the form.
         */
        private String type;
        /**
         * A primitive int, so paper, homework and task forms carry 0 here.
         */
        private int keypointId;

        public static final String TYPE_PAPER = "paper";
        /**
         * Boxed ids stay null on forms of other types, unlike the primitive keypointId.
         */
        private Integer paperId;

        /** The questions of a paper. */
        public static CreateExerciseForm genPaperForm(int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.type = TYPE_PAPER;
            form.paperId = paperId;
            return form;
        }

        public static final String TYPE_RECOMMEND = "recommend";
        private String name;
        private int[] questionIds;
        /**
         * Boxed from the long argument; null on every form but a recommend one.
         */
        private Long sourceExerciseId;

        /** A recommended set: its questions, on a keypoint, recommended after exercise sourceExerciseId. */
        public static CreateExerciseForm genRecommendQuestionForm(String name, int[] questionIds, int keypointId, long sourceExerciseId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.type = TYPE_RECOMMEND;
            form.name = name;
            form.questionIds = questionIds;
            form.keypointId = keypointId;
            form.sourceExerciseId = sourceExerciseId;
            return form;
        }

        public static final String TYPE_HOMEWORK = "homework";
        private Integer homeworkId;

        /** The questions of a homework. */
        public static CreateExerciseForm genHomeworkForm(int homeworkId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.type = TYPE_HOMEWORK;
            form.homeworkId = homeworkId;
            return form;
        }

        public static final String TYPE_TASK = "task";
        private Integer taskId;

        /** The questions of a topic task. */
        public static CreateExerciseForm genTaskForm(int taskId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.type = TYPE_TASK;
            form.taskId = taskId;
            return form;
        }

        /** Questions of a keypoint; 0 is the whole course. */
        public static CreateExerciseForm genKeypointForm(int keypointId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.type = TYPE_KEYPOINT;
            form.keypointId = keypointId;
            return form;
        }
    }

    /** from: where the exercise was started from, kept with it on the server. */
    public CreateExerciseApi(int courseId, CreateExerciseForm form, int from) {
        // courseId 3 and from 2 give "/courses/3/exercises?from=2", which Config turns into the
        // full URL.
        super(Config.getInstance().getUrl("/courses/" + courseId + "/exercises?from=" + from), form);
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        // Reads the reply as a JsonObject and returns its "id" member as an int, so {"id": 42}
        // gives 42.
        return JsonMapper.fromJson(response.getText(), JsonObject.class).get("id").getAsInt();
    }
}
