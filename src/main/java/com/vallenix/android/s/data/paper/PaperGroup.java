/*
 * Holds one block of the paper home: its name, the groupType that chooses how it is split, a total
 * paper count and one tuple per course. getTuples hands out a fresh list, so callers can sort or
 * filter it without touching the stored array.
 */
package com.vallenix.android.s.data.paper;

import com.vallenix.android.json.IJsonable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A block of the paper home: papers of one exam or grade (groupType 1: split into 真题 and
 * 模拟题; 2: into the grade's two terms), one tuple per course.
 */
public class PaperGroup implements IJsonable {
    private String groupName;
    private int groupType;
    private int paperCount;
    private GroupTuple[] tuples;

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getPaperCount() {
        return paperCount;
    }

    /** A new list each call, which the caller may change. */
    public List<GroupTuple> getTuples() {
        // Arrays.asList alone would be fixed-size and backed by tuples. Wrapping it in a new
        // ArrayList makes the list resizable and detached, and a null array yields an empty list.
        return tuples == null ? new ArrayList<GroupTuple>() : new ArrayList<GroupTuple>(Arrays.asList(tuples));
    }

    /** One course of a group: its papers are those of courseId in grade typeId. */
    public static class GroupTuple implements IJsonable {
        private int courseId;
        private int typeId;
        private int type;
        private String name;

        public int getCourseId() {
            return courseId;
        }

        public int getTypeId() {
            return typeId;
        }

        /** 1 for one course, Paper.TYPE_COMBINATION for combined ones. */
        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isTypeCombination() {
            // This is the same test as Paper.isTypeCombination, so both follow any change to the
            // constant.
            return type == Paper.TYPE_COMBINATION;
        }
    }
}
