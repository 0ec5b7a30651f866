/*
 * Wraps the two feedback GET endpoints as BaseApi subclasses whose parseResponse turns the body
 * into a typed list. Callers subclass them anonymously to add onSuccess and onFailed, then call
 * call(). The anonymous TypeToken subclasses keep the element type at runtime, which a plain
 * List.class would lose.
 */
package com.vallenix.android.s.feedback.api;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.feedback.data.UserFeedbackComment;
import com.vallenix.android.s.feedback.data.UserFeedbackTopic;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.Config;
import unnamed.JsonMapper;

/**
 * The feedback topics of the session's user, and the comments of one topic (reading them
 * marks the topic read).
 */
public final class FeedbackApis {
    private FeedbackApis() {
    }

    public static class ListTopicsApi extends BaseApi {
        public ListTopicsApi() {
            super(Config.getInstance().getUrl("/feedback/topics"), null);
        }

        @Override
        protected Object parseResponse(ApiResponse response) {
            return JsonMapper.fromJson(response.getText(), new TypeToken<List<UserFeedbackTopic>>() {
            });
        }
    }

    public static class ListCommentsApi extends BaseApi {
        public ListCommentsApi(int topicId) {
            // The topic id goes straight into the path; for example, topic 42 gives
            // /feedback/topics/42/comments.
            super(Config.getInstance().getUrl("/feedback/topics/" + topicId + "/comments"), null);
        }

        @Override
        protected Object parseResponse(ApiResponse response) {
            return JsonMapper.fromJson(response.getText(), new TypeToken<List<UserFeedbackComment>>() {
            });
        }
    }
}
