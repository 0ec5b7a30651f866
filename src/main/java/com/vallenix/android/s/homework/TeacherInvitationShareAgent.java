/*
 * ShareAgent subclass that supplies only the request for share info: the invitation endpoint with
 * a null body. The rest of the sharing flow is the base class's.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.s.share.ShareAgent;

import unnamed.ApiRequest;
import unnamed.Config;

/**
 * Shares the invitation for a teacher to make a group; the server gives the page.
 */
final class TeacherInvitationShareAgent extends ShareAgent {
    final HomeworkGroupListActivity activity;

    TeacherInvitationShareAgent(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiRequest createShareInfoRequest() {
        return new ApiRequest(Config.getInstance().getUrl("/homework/invitation"), null);
    }
}
