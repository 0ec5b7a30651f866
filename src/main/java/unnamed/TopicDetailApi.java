/*
 * Fetches one topic's detail page and maps the JSON body to TopicDetail.
 */
package unnamed;

import com.vallenix.android.s.data.practice.TopicDetail;

/** Loads a topic's page (TopicDetail). */
public class TopicDetailApi extends BaseApi {
    public TopicDetailApi(int topicId) {
        // The topic id is placed in the path, so every topic has its own URL.
        super(Config.getInstance().getUrl("/topics/" + topicId + "/detail"), null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), TopicDetail.class);
    }
}
