/*
 * An AsyncTask whose doInBackground runs the optional resource sync and then the banner fetch, all
 * as blocking calls in sequence. onPostExecute, on the main thread, hands the banners to
 * FloatingLayerDialog. It shows the dialog only when a banner is ready, none is already showing
 * and the activity is not finishing. A failure anywhere in the background stops the remaining
 * steps and yields null.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.data.practice.Banner;
import com.vallenix.android.s.data.sync.ResourceSyncEntry;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen's work in the background as it shows. With sync (as it starts): the server's
 * key → hash list of its resources, each entry handed to the lists' ResourceSyncHandlers (a new
 * hash clears that cache), then the subject and course-config lists fetched where none is cached.
 * Each time: the banners, the first current one of which shows in FloatingLayerDialog once its
 * cover is fetched (prepareBanner).
 */
public final class HomeStartTask extends AsyncTask<Void, Void, List<Banner>> {
    private final FbActivity activity;
    private final boolean sync;

    public HomeStartTask(FbActivity activity, boolean sync) {
        this.activity = activity;
        this.sync = sync;
    }

    @Override
    protected List<Banner> doInBackground(Void... params) {
        try {
            if (sync) {
                // These handlers live only for this loop; every entry is offered to all three, and
                // each picks out its own keys.
                ResourceSyncHandler[] handlers = {new SubjectListApi(), new CourseConfigListApi(), new UserSubjectListApi()};
                String entries = (String) new ApiRequest(Config.getInstance().getUrl("/sync/resources"), null).syncCall();
                // An empty entry array clears no cache.
                for (ResourceSyncEntry entry : JsonMapper.fromJson(entries, ResourceSyncEntry[].class)) {
                    for (ResourceSyncHandler handler : handlers) {
                        handler.onResourceSynced(1, 0, entry); // each takes the keys of its own pattern
                    }
                }
                // Only the subject and course-config lists are refilled here, each only when
                // loadRemoteData finds nothing cached; the cast needs both to be LocalDataSource,
                // and a failed cast lands in the catch.
                for (BaseListApi list : new BaseListApi[] {new SubjectListApi(), new CourseConfigListApi()}) {
                    if (((LocalDataSource) list).loadRemoteData() == null) {
                        list.syncCall();
                    }
                }
            }
            String banners = (String) new ApiRequest(Config.getInstance().getUrl("/practice/banners"), null).syncCall();
            return Arrays.asList(JsonMapper.fromJson(banners, Banner[].class));
        } catch (Exception e) {
            LogUtils.warn(this, "home start: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Banner> banners) {
        // && short-circuits, so prepareBanner always runs first and the other checks happen only
        // when it reports a banner; the finishing check keeps the dialog off an activity being
        // torn down.
        if (FloatingLayerDialog.prepareBanner(banners) && !FloatingLayerDialog.isShowing() && !activity.isFinishing()) {
            activity.dialogManager.showDialog(FloatingLayerDialog.class);
        }
    }
}
