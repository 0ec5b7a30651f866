/*
 * items starts as an empty list, so a new segment never returns null from getItems. total counts
 * all comments and can exceed items.size(), e.g. 3 shown of 57.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

import java.util.ArrayList;
import java.util.List;

/** Some comments of a topic task (the latest) and how many it has in all. */
public class TopicTaskCommentSegment implements IJsonable {
    private int total;
    private List<TopicTaskComment> items = new ArrayList<TopicTaskComment>();

    public int getTotal() {
        return total;
    }

    public List<TopicTaskComment> getItems() {
        return items;
    }
}
