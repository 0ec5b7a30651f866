/*
 * Asks the server to create an exercise for a course, showing LoadingDialog while the request
 * runs, and returns the new id to the calling screen as an activity result.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/**
 * Starts exercises.
 */
public final class ExerciseHelper {
    public static final String EXTRA_EXERCISE_ID = "exercise_id";

    private ExerciseHelper() {
    }

    /**
     * Creates the exercise on the server behind a loading dialog; once it exists the calling
     * screen closes with RESULT_OK and the new exercise's id, for the exercise screen to open.
     * A failure leaves the screen open with a toast.
     */
    public static void startExercise(final FbActivity activity, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        new CreateExerciseApi(courseId, form, from) {
            @Override
            protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
                return LoadingDialog.class;
            }

            @Override
            protected void onSuccess(Object id) {
                // The created id arrives as an Integer and is put in the result under
                // EXTRA_EXERCISE_ID; finishing right after hands it to the screen that started
                // this one.
                activity.setResult(FbActivity.RESULT_OK, new Intent().putExtra(EXTRA_EXERCISE_ID, (Integer) id));
                activity.finish();
            }

            @Override
            protected void onFailed(ApiException e) {
                // The base class handles the failure first, then the toast is added after it.
                super.onFailed(e);
                ToastUtils.show(R.string.exercise_create_failed);
            }
        }.call(activity);
    }
}
