/*
 * Posts a collect request for a topic task with a note and a from value, and shows a toast on
 * success and another on failure.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects (keeps among the user's favourites) a topic task, with a note; a toast tells how it went. */
public class CollectTopicTask extends BaseApi {
    public CollectTopicTask(Object owner, int taskId, String note, int from) {
        super(Config.getInstance().getUrl("/mission-task/" + taskId + "/collect"), form(note, from));
    }

    private static Map<String, Object> form(String note, int from) {
        // A LinkedHashMap keeps the form fields in insertion order, note before from.
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("note", note);
        form.put("from", from);
        return form;
    }

    @Override
    protected void onSuccess(Object result) {
        ToastUtils.show("已收藏", false);
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        // The base failure handling runs first, then the failure toast is shown.
        super.onFailed(e);
        ToastUtils.show("收藏失败", false);
    }
}
