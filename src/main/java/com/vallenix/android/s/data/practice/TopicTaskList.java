/*
 * Exposes member and tasks as public fields that callers read directly. member reads false and
 * tasks null when not set.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

import java.util.List;

/** The tasks of the user's subscribed topics, and whether the user is a member. */
public class TopicTaskList implements IJsonable {
    public boolean member;
    public List<TopicTask> tasks;
}
