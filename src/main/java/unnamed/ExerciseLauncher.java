/*
 * Builds a launch intent for the exercise activity by its class name string, always carrying the
 * course id and the caller's "from" code. A new exercise adds the create form serialized to JSON,
 * and a resumed one adds the exercise id under ExerciseHelper's key. start only forwards to
 * createExercise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.uni.api.question.CreateExerciseApi;

/**
 * Opens the exercise screen (questions area) by its class name: on a new exercise made from a
 * form, or on an existing exercise to resume it.
 */
public final class ExerciseLauncher {
    public static final String EXERCISE_ACTIVITY = "com.vallenix.android.s.question.activity.ExerciseActivity";
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_CREATE_FORM = "create_form";
    public static final String EXTRA_FROM = "from";

    private ExerciseLauncher() {
    }

    public static void createExercise(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        context.startActivity(intent(context, courseId, from).putExtra(EXTRA_CREATE_FORM, JsonMapper.toJson(form)));
    }

    public static void start(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        createExercise(context, courseId, form, from);
    }

    public static void resumeExercise(Context context, int courseId, int exerciseId, int from) {
        context.startActivity(intent(context, courseId, from).putExtra(ExerciseHelper.EXTRA_EXERCISE_ID, exerciseId));
    }

    /**
     * Both launch paths build on this, so every launch carries course_id and from; setClassName
     * with a Context looks the activity up inside this app's package.
     */
    private static Intent intent(Context context, int courseId, int from) {
        return new Intent().setClassName(context, EXERCISE_ACTIVITY).putExtra(EXTRA_COURSE_ID, courseId).putExtra(EXTRA_FROM, from);
    }
}
