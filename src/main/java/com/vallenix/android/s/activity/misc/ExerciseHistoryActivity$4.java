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
 * One page (15) of the user's exercises of all subjects, last updated before the cursor (0: the
 * newest page).
 */
final class ExerciseHistoryActivity$4 extends BaseListApi {
    final ExerciseHistoryActivity activity;

    ExerciseHistoryActivity$4(ExerciseHistoryActivity activity, long cursor) {
        super(Config.getInstance().getUrl("/exercises?limit=15&cursor=" + cursor), null);
        this.activity = activity;
    }

    @Override
    protected IJsonable parseItem(JsonObject jsonObject) {
        return JsonMapper.fromJson(jsonObject, ExerciseInfo.class);
    }

    @Override
    protected void onSuccess(Object result) {
        ExerciseHistoryActivity.access$3400(activity, (List) result);
    }

    @Override
    protected void onFailed(ApiException e) {
        ExerciseHistoryActivity.access$3300(activity, e);
    }
}
