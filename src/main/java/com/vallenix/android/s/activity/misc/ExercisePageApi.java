/*
 * Builds and handles one page request of exercise history. The URL carries limit=15, the cursor
 * and an optional filter query, and each JSON item is mapped to ExerciseInfo. A successful list
 * goes to appendPage and a failure to showLoadError.
 */
package com.vallenix.android.s.activity.misc;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.exercise.ExerciseInfo;

import java.util.List;

import unnamed.BaseListApi;
import unnamed.Config;
import unnamed.JsonMapper;

/**
 * One page (15) of the user's exercises of one subject, last updated before the cursor (0: the
 * newest page).
 */
class ExercisePageApi extends BaseListApi {
    final ExerciseHistoryActivity activity;

    ExercisePageApi(ExerciseHistoryActivity activity, int subjectId, long cursor) {
        // The int form turns a subject id into the filter, e.g. subject 3 with cursor 0 gives the
        // query limit=15&cursor=0&subjectId=3.
        this(activity, "&subjectId=" + subjectId, cursor);
    }

    /** The page of the exercises the filter (query parameters, "" for all) takes. */
    ExercisePageApi(ExerciseHistoryActivity activity, String filter, long cursor) {
        // filter is appended unchanged, so it must begin with an ampersand when it is not empty.
        super(Config.getInstance().getUrl("/exercises?limit=15&cursor=" + cursor + filter), null);
        this.activity = activity;
    }

    @Override
    protected IJsonable parseItem(JsonObject jsonObject) {
        return JsonMapper.fromJson(jsonObject, ExerciseInfo.class);
    }

    @Override
    protected void onSuccess(Object result) {
        ExerciseHistoryActivity.appendPage(activity, (List) result);
    }

    @Override
    protected void onFailed(ApiException e) {
        ExerciseHistoryActivity.showLoadError(activity, e);
    }
}
