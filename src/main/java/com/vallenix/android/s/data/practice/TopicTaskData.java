/*
 * Pairs a TopicTask with a recommended Topic as read-only fields. Either getter returns null when
 * that part was never set.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** The topic task an exercise was made for, and the topic recommended after it. */
public class TopicTaskData implements IJsonable {
    private TopicTask task;
    private Topic recommendTopic;

    public TopicTask getTask() {
        return task;
    }

    public Topic getRecommendTopic() {
        return recommendTopic;
    }
}
