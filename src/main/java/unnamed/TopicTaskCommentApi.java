/*
 * Fetches the comments of any target type from /type/id/comments as a list of segments. Callers
 * pass the type as the path segment. Subclasses implement the typed onSuccess, and the final
 * untyped onSuccess casts the parsed result into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.practice.TopicTaskCommentSegment;

import java.util.List;

/** Loads the comments of a target (type "mission-task": a topic task) in segments. */
public abstract class TopicTaskCommentApi extends BaseApi {
    public TopicTaskCommentApi(String type, int targetId) {
        super(Config.getInstance().getUrl("/" + type + "/" + targetId + "/comments"), null);
    }

    /** Asks for at most limit comments a segment (the server's default is its latest 3). */
    public TopicTaskCommentApi(String type, int targetId, int limit) {
        // The limit goes in the query string as given; the one-argument-shorter constructor leaves
        // it out and gets the server's default.
        super(Config.getInstance().getUrl("/" + type + "/" + targetId + "/comments?limit=" + limit), null);
    }

    protected abstract void onSuccess(List<TopicTaskCommentSegment> segments);

    @Override
    @SuppressWarnings("unchecked")
    protected final void onSuccess(Object result) {
        // Final, so subclasses cannot skip the cast; parseResponse always yields this list type,
        // so the cast holds.
        onSuccess((List<TopicTaskCommentSegment>) result);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        // The TypeToken keeps the element type so each segment is parsed as
        // TopicTaskCommentSegment.
        return JsonMapper.fromJson(response.getText(), new TypeToken<List<TopicTaskCommentSegment>>() { });
    }
}
