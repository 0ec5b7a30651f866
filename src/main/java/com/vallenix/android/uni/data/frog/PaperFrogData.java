/*
 * Builds its record text once in a static factory and returns it from toString. The constructor is
 * private, so the two factories are the only way to make one.
 */
package com.vallenix.android.uni.data.frog;

/** Statistics records of the paper screens: a paper opened (by where it was listed), a search's outcome. */
public class PaperFrogData {
    private final String text;

    private PaperFrogData(String text) {
        this.text = text;
    }

    /** source: 0 recommended, 1 search result, 2 other lists. */
    public static PaperFrogData clickExamPaperFrogData(int gradeId, int courseId, int source, String page, String element) {
        // gradeId 7, courseId 2, source 1, page "paper" and element "item" give "click paper/item
        // grade=7 course=2 source=1".
        return new PaperFrogData("click " + page + "/" + element + " grade=" + gradeId + " course=" + courseId + " source=" + source);
    }

    public static PaperFrogData eventPaperSearchResultFrogData(int gradeId, int courseId, String page, String result) {
        // The same fields without source: result "empty" gives "event paper/search/empty grade=7
        // course=2".
        return new PaperFrogData("event " + page + "/search/" + result + " grade=" + gradeId + " course=" + courseId);
    }

    @Override
    public String toString() {
        return text;
    }
}
