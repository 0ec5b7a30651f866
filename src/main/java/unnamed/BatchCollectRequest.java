/*
 * Builds the collect call. The short constructor turns a course id into the path courseId/collects
 * and marks the call as a collect. The form map keeps questionIds first, then treeId. On success
 * the manager is told about notifiedId and open screens get update_collect; on failure a toast
 * follows the base handling.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a question: POST /courses/{courseId}/collects {questionIds: [questionId], treeId}.
 * QuestionMarkManager.batchCollect(activity, keypointId, offset, size) hands on what the menus
 * give it: the course, the keypoint tree and the question, whose id comes twice (for the form and
 * for the result). Once done, the manager keeps and toasts the new mark (notifyCollectResult) and
 * "update_collect" tells the open menus.
 */
class BatchCollectRequest extends BaseApi {
    private final QuestionMarkManager manager;
    private final int questionId;
    private final boolean collect;

    BatchCollectRequest(QuestionMarkManager manager, int courseId, int treeId, int questionId, int notifiedId, BaseActivity activity) {
        // This path always sets collect to true.
        this(manager, courseId + "/collects", treeId, questionId, notifiedId, true);
    }

    BatchCollectRequest(QuestionMarkManager manager, String path, int treeId, int questionId, int notifiedId, boolean collect) {
        super(Config.getInstance().getUrl("/courses/" + path), form(treeId, questionId));
        this.manager = manager;
        // Keeps notifiedId, the id reported on success, which can differ from the question id sent
        // in the form.
        this.questionId = notifiedId;
        this.collect = collect;
    }

    private static Map<String, Object> form(int treeId, int questionId) {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        // A one-element list makes the JSON carry an array: question 42 in tree 7 gives
        // {"questionIds":[42],"treeId":7}.
        form.put("questionIds", Collections.singletonList(questionId));
        form.put("treeId", treeId);
        return form;
    }

    @Override
    protected void onSuccess(Object result) {
        QuestionMarkManager.notifyCollectResult(manager, questionId, collect);
        // The broadcast goes out after the manager is updated, so receivers see the new mark.
        LocalBroadcastHelper.sendBroadcast("update_collect");
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show(R.string.collect_failed);
    }
}
