/*
 * Exposes its parts as public fields with no getters, so callers read them and may replace them
 * directly. Any of the lists is null when it was not set.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/** A topic's page: the topic, its subscribers' avatars, its tasks and its leaderboard. */
public class TopicDetail implements IJsonable {
    public Topic topic;
    public List<String> avatars;
    public List<TopicTask> tasks;
    public List<TopicUserStatus> leaderboard;
    /** The user's standing; null when not on the board. */
    public TopicUserStatus self;
}
