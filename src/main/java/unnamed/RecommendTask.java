/*
 * Subclasses get the result as a list of ExerciseTuple: parseResponse maps the JSON body, and the
 * final onSuccess casts it and passes it on.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;

import java.util.List;

/**
 * Loads the question sets recommended after an exercise (its weak keypoints). execute with a
 * screen shows the loading dialog there; with null it loads quietly.
 */
public abstract class RecommendTask extends BaseApi {
    public RecommendTask(int courseId, long exerciseId) {
        // Course 3 and exercise 99, for example, ask /courses/3/exercises/99/recommend, with no
        // parameters.
        super(Config.getInstance().getUrl("/courses/" + courseId + "/exercises/" + exerciseId + "/recommend"), null);
    }

    protected abstract void onSuccess(List<ExerciseTuple> tuples);

    @Override
    @SuppressWarnings("unchecked")
    protected final void onSuccess(Object result) {
        onSuccess((List<ExerciseTuple>) result);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        // The anonymous TypeToken keeps the element type, so Gson builds ExerciseTuple objects
        // rather than maps.
        return JsonMapper.fromJson(response.getText(), new TypeToken<List<ExerciseTuple>>() { });
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return LoadingDialog.class;
    }

    public void execute(FbActivity activity) {
        call(activity);
    }
}
