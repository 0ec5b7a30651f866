/*
 * Posts the chosen ranges of one province as a one-entry map under "ranges" to that province's
 * quiz-range path, showing a ProgressDialogFragment while it runs. Success calls a no-argument
 * onSuccess hook. Failure runs the parent's handling and then a fixed toast.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.misc.QuizRange;

import java.util.Collections;

import unnamed.BaseDialogFragment;
import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.ProgressDialogFragment;
import unnamed.ToastUtils;

/**
 * Saves the user's chosen quiz ranges of a province.
 */
public class SaveQuizRangeCall extends BasePostApi {
    public SaveQuizRangeCall(int provinceId, QuizRange.Range[] ranges) {
        super(Config.getInstance().getUrl("/provinces/" + provinceId + "/quiz-range"), Collections.singletonMap("ranges", ranges));
    }

    @Override
    protected final void onSuccess(Object result) {
        onSuccess();
    }

    /**
     * Empty by default.
     */
    protected void onSuccess() {
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show("保存失败，请稍后重试");
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return ProgressDialogFragment.class;
    }
}
