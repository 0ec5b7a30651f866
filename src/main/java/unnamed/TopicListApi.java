/*
 * Requests the full topic list and parses the JSON array into a List of Topic.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.practice.Topic;

import java.util.List;

/** Loads all topics, each with whether the user subscribed to it. */
public class TopicListApi extends BaseApi {
    public TopicListApi() {
        super(Config.getInstance().getUrl("/topics"), null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        // The anonymous TypeToken subclass keeps the generic type List<Topic> available at
        // runtime, so the elements are parsed as Topic objects.
        return JsonMapper.fromJson(response.getText(), new TypeToken<List<Topic>>() { });
    }
}
