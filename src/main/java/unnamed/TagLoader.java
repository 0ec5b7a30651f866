/*
 * Loader for one tag: it requests the tag's JSON from the API on the calling thread and parses it,
 * logging and returning null on failure.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.data.question.solution.Tag;

/** Loads a tag with its explanation (GET /tags/{id}); null when that fails. */
final class TagLoader implements LoaderResult<Tag> {
    private final int tagId;

    TagLoader(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public Tag load(FbActivity activity) {
        try {
            // The call returns the response directly, so load waits for the network and belongs
            // off the main thread.
            String json = (String) new ApiRequest(Config.getInstance().getUrl("/tags/" + tagId), null).syncCall();
            return JsonMapper.fromJson(json, Tag.class);
        } catch (ApiException e) {
            LogUtils.error(this, "tag " + tagId, e);
        } catch (RequestAbortedException e) {
            LogUtils.error(this, "tag " + tagId, e);
        }
        return null;
    }
}
