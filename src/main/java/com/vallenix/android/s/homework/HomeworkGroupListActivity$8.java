package com.vallenix.android.s.homework;

import com.vallenix.android.s.share.ShareAgent;

import unnamed.ApiRequest;
import unnamed.Config;

/**
 * Shares the invitation for a teacher to make a group; the server gives the page.
 */
final class HomeworkGroupListActivity$8 extends ShareAgent {
    final HomeworkGroupListActivity activity;

    HomeworkGroupListActivity$8(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiRequest createShareInfoRequest() {
        return new ApiRequest(Config.getInstance().getUrl("/homework/invitation"), null);
    }
}
