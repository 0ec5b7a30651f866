/*
 * load does a blocking GET and parses the JSON into a map of group id to count. refresh only sends
 * the broadcast, so screens that receive it must call load again to get new numbers.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The count of new homework in each of the user's groups (group id -> count), which the server
 * keeps until the user opens the group. load runs on the calling thread (a background one);
 * refresh tells the screens that show them ("sync.new.homework").
 */
public class GroupCountService {
    /** The counts, or null when they could not be had. */
    public Object load(RequestHost host) {
        try {
            // syncCall blocks, so load must not run on the main thread.
            String json = (String) new ApiRequest(Config.getInstance().getUrl("/homework/groups/counts"), null).syncCall();
            // The anonymous TypeToken subclass keeps the generic Map<Integer, Integer> type for
            // parsing.
            return JsonMapper.fromJson(json, new TypeToken<Map<Integer, Integer>>() {
            });
        } catch (Exception e) {
            // Any failure, whether network or parse, is logged and turned into null, so callers
            // must check for null.
            LogUtils.error(this, "group counts", e);
            return null;
        }
    }

    /** Tells the screens that show the counts (the Discovery badge) to load them again. */
    public void refresh() {
        LocalBroadcastHelper.sendBroadcast("sync.new.homework");
    }
}
