/*
 * Fetches the groups and their bulletins with blocking calls off the main thread, updates the
 * group counts there, and returns the groups to the main thread. Any failure in any step yields
 * null, which shows the reload tip; on success the bulletin map is installed on the activity and
 * the groups are shown. The refresh is ended first in both cases.
 */
package com.vallenix.android.s.homework;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.LogUtils;

/**
 * Loads the user's groups, their new-homework counts and their bulletins in the background,
 * then shows them (or the reload tip when the groups could not be had) and ends the pull.
 */
final class GroupListLoadTask extends AsyncTask<Void, Void, List<HomeworkGroupInfo>> {
    final HomeworkGroupListActivity activity;
    /**
     * Filled on the background thread and handed to the activity only on success, so a failed load
     * leaves the activity's previous bulletins in place.
     */
    private final Map<Integer, HomeworkGroupBulletin> bulletins = new HashMap<Integer, HomeworkGroupBulletin>();

    GroupListLoadTask(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<HomeworkGroupInfo> doInBackground(Void... params) {
        try {
            List<HomeworkGroupInfo> groups = JsonMapper.fromJson(get("/homework/groups"),
                    new TypeToken<List<HomeworkGroupInfo>>() {
                    });
            // Bulletins come from a separate request; if it fails, the whole load fails, even
            // though the groups were already fetched.
            List<HomeworkGroupBulletin> list = JsonMapper.fromJson(get("/homework/groups/bulletins"),
                    new TypeToken<List<HomeworkGroupBulletin>>() {
                    });
            // Indexed by group id, so a later bulletin for the same group replaces the earlier
            // one.
            for (HomeworkGroupBulletin bulletin : list) {
                bulletins.put(bulletin.getGroupId(), bulletin);
            }
            // Runs on the background thread, before the groups reach the activity.
            HomeworkGroupListActivity.updateGroupCounts(activity, groups);
            return groups;
        } catch (Exception e) {
            LogUtils.error(this, "groups", e);
            return null;
        }
    }

    private static String get(String path) throws Exception {
        // syncCall blocks the calling thread, which is why get is called only from doInBackground;
        // the response body is used as a String.
        return (String) new ApiRequest(Config.getInstance().getUrl(path), null).syncCall();
    }

    @Override
    protected void onPostExecute(List<HomeworkGroupInfo> groups) {
        // Ends the pull before checking the outcome, so the refresh stops on failure too.
        HomeworkGroupListActivity.finishRefresh(activity);
        if (groups == null) {
            HomeworkGroupListActivity.showReloadTip(activity);
        } else {
            activity.bulletins = bulletins;
            HomeworkGroupListActivity.showGroups(activity);
        }
    }
}
