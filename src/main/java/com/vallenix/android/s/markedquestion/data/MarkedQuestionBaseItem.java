/*
 * Base of the three kinds of marked item: the shared fields come from JSON, and each subclass
 * reports its kind through getType. FilterType holds the list filters with their display labels.
 */
package com.vallenix.android.s.markedquestion.data;

/**
 * One entry of the user's marked questions: a question, a material or a note, with when it
 * was last marked.
 */
public abstract class MarkedQuestionBaseItem {
    public enum ItemType {
        QUESTION, MATERIAL, NOTE
    }

    /** The filters of the marked list, in the order the filter dialog lists them. */
    public enum FilterType {
        /**
         * getName gives the display label, while the built-in name() gives the constant, which
         * URLs and intent extras use.
         */
        ALL("全部"), WRONG("错题"), COLLECT("收藏"), NOTE("笔记");

        private final String name;

        FilterType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static boolean containsWrong(FilterType type) {
            // ALL and WRONG both take wrong questions; COLLECT and NOTE do not.
            return type == ALL || type == WRONG;
        }

        public static boolean containsCollect(FilterType type) {
            return type == ALL || type == COLLECT;
        }
    }

    /**
     * There are no setters; MarkedQuestionsListView.ItemsApi fills these by decoding each item's
     * JSON.
     */
    private int id;
    private long updatedTime;
    /** The question shown for the item (a material's first question, a note's question). */
    private com.vallenix.android.uni.data.question.solution.QuestionWithSolution question;
    /** Whether the question has a video explanation. */
    private boolean video;

    public com.vallenix.android.uni.data.question.solution.QuestionWithSolution getQuestion() {
        return question;
    }

    public boolean hasVideo() {
        return video;
    }

    public int getId() {
        return id;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public abstract ItemType getType();
}
