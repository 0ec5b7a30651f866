/*
 * A BatchCollectRequest whose course path part ends in "/uncollects", so course 7 becomes
 * "7/uncollects". The tree, question and notified ids go to the parent unchanged, with a false
 * flag.
 */
package unnamed;

import com.vallenix.android.uni.activity.base.BaseActivity;

/**
 * Uncollects a question: POST /courses/{courseId}/uncollects, as BatchCollectRequest collects it.
 */
final class BatchUncollectRequest extends BatchCollectRequest {
    BatchUncollectRequest(QuestionMarkManager manager, int courseId, int treeId, int questionId, int notifiedId, BaseActivity activity) {
        super(manager, courseId + "/uncollects", treeId, questionId, notifiedId, false);
    }
}
