/*
 * Gets the likes address with rankListId in the query, parses the body as a map from school id to
 * LikeItem, and hands it to the subclass's typed onSuccess. The TypeToken keeps the Map's generic
 * types, so the keys come back as Integer rather than String.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.discovery.leaderboard.LikeItem;

import java.util.Map;

/**
 * The likes of the schools on a school leaderboard, by school id, as the user of the session sees them.
 */
public abstract class LikeListApi extends BaseApi {
    public LikeListApi(int rankListId) {
        super(ImageUrls.getLeaderBoardLikesUrl() + "?rankListId=" + rankListId, null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), new TypeToken<Map<Integer, LikeItem>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void onSuccess(Object result) {
        // The cast relies on result coming from parseResponse above.
        onSuccess((Map<Integer, LikeItem>) result);
    }

    protected abstract void onSuccess(Map<Integer, LikeItem> result);
}
