/*
 * Fetches the subscribed topics' tasks and, while parsing, updates two shared stores. The member
 * from the reply becomes the logged-in member, and the ids of locked tasks go to
 * SubscriptionLogic. The parsed TopicTaskList is then returned to the caller unchanged.
 */
package unnamed;

import com.vallenix.android.s.data.practice.TopicTask;
import com.vallenix.android.s.data.practice.TopicTaskList;

import java.util.ArrayList;
import java.util.List;

/** Loads the tasks of the subscribed topics; tells MemberLogic and SubscriptionLogic what came. */
public class TopicTaskListApi extends BaseApi {
    public TopicTaskListApi() {
        super(Config.getInstance().getUrl("/topics/tasks"), null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        TopicTaskList list = JsonMapper.fromJson(response.getText(), TopicTaskList.class);
        // This runs inside parseResponse, so the member store is updated before onSuccess sees the
        // list.
        MemberLogic.getInstance().setLoginMember(list.member);
        List<Long> locked = new ArrayList<Long>();
        for (TopicTask task : list.tasks) {
            if (task.isLocked()) {
                // Task ids are ints and are widened to long for SubscriptionLogic.
                locked.add((long) task.getId());
            }
        }
        // Replaces the set with this reply's locked tasks; if none are locked, an empty list is
        // passed.
        SubscriptionLogic.getInstance().setLockedTasks(locked);
        return list;
    }
}
