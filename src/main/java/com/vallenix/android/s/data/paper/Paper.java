/*
 * Holds one paper with read-only getters. type is not exposed directly, only through
 * isTypeCombination. Paper.Province describes each province and formats its exam type on demand.
 * PaperGroup.GroupTuple tests its own type against the same TYPE_COMBINATION constant.
 */
package com.vallenix.android.s.data.paper;

import com.vallenix.android.json.IJsonable;

/**
 * An exam paper as the server lists it: its course and grade, the section it is filed under
 * (category, e.g. 真题 or 八年级上), its date (yyyy-MM-dd) and the provinces it was set in.
 */
public class Paper implements IJsonable {
    /** type of a paper that combines several courses (理综, 文综). */
    public static final int TYPE_COMBINATION = 2;
    private int id;
    private String name;
    private int courseId;
    private String category;
    private String date;
    private double difficulty;
    /**
     * Only ever compared with TYPE_COMBINATION, so any other value, including the unset 0, makes
     * isTypeCombination false.
     */
    private int type;
    private boolean recommended;
    private boolean newest;
    /**
     * getProvinces returns this array itself, null when none was set.
     */
    private Province[] provinces;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public boolean isTypeCombination() {
        return type == TYPE_COMBINATION;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isNewest() {
        return newest;
    }

    public Province[] getProvinces() {
        return provinces;
    }

    /** A province a paper was set in, with the kind of exam it has (e.g. 全国卷, 自主命题). */
    public static class Province implements IJsonable {
        private String name;
        private String examType;

        public String getName() {
            return name;
        }

        /** The exam type, "" when unknown; withLabel puts "考试类型：" before it. */
        public String toExamTypeString(boolean withLabel) {
            // null and empty are both treated as unknown, so a caller never gets the bare label
            // with no type after it.
            if (examType == null || examType.length() == 0) {
                return "";
            }
            // For example, with examType 全国卷, true gives 考试类型：全国卷 and false gives 全国卷.
            return withLabel ? "考试类型：" + examType : examType;
        }
    }
}
