/*
 * Uses one subscription URL per topic for both actions: the HTTP method chooses whether to
 * subscribe or unsubscribe. The reply is parsed as the topic's current state.
 */
package unnamed;

import com.vallenix.android.s.data.practice.Topic;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Subscribes the user to a topic (POST) or unsubscribes (DELETE); answers the topic as it stands. */
public class TopicSubscribeApi extends BaseApi {
    private final boolean subscribe;

    public TopicSubscribeApi(int topicId, boolean subscribe) {
        super(Config.getInstance().getUrl("/topics/" + topicId + "/subscription"), null);
        this.subscribe = subscribe;
    }

    @Override
    protected void writeRequest(HttpURLConnection c) throws IOException {
        // POST subscribes and DELETE unsubscribes; the flag is fixed at construction, so each
        // instance performs only one of the two.
        c.setRequestMethod(subscribe ? "POST" : "DELETE");
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        // The server's reply, not the flag sent, tells the caller the topic's state afterwards.
        return JsonMapper.fromJson(response.getText(), Topic.class);
    }
}
