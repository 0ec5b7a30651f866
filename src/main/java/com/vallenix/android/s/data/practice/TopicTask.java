package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** A task (a set of questions) published in a topic. */
public class TopicTask implements IJsonable {
    private int id;
    private int topicId;
    private String title;

    public int getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }
}
