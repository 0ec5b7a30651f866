/*
 * Wraps a paper and its meta with search state that changes: matched positions added by
 * appendIndexes and a score set by setScore. reset clears both, so one instance can be scored
 * again for a new query.
 */
package com.vallenix.android.s.data.paper;

import java.util.ArrayList;
import java.util.List;

/** A paper in a search: its match score and the positions of the matched characters in its name. */
public class SearchedPaper {
    private final Paper paper;
    private final PaperUserMeta meta;
    private final List<Integer> indexes = new ArrayList<Integer>();
    private float score;

    public SearchedPaper(Paper paper, PaperUserMeta meta) {
        this.paper = paper;
        this.meta = meta;
    }

    public Paper getPaper() {
        return paper;
    }

    public PaperUserMeta getMeta() {
        return meta;
    }

    public List<Integer> getIndexes() {
        // This is the live list, not a copy, so a caller that edits it changes this object's
        // matches.
        return indexes;
    }

    public void appendIndexes(List<Integer> more) {
        indexes.addAll(more);
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void reset() {
        indexes.clear();
        score = 0;
    }
}
