/*
 * Holds the server's quiz ranges and the user's choice, which setRanges replaces. defaultRanges
 * and defaultTypes go through null-safe accessors, while ranges and forceIds come back as stored
 * and may be null.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

/**
 * The ranges of papers a quiz draws from: the categories on offer (defaultRanges) with their
 * paper types (defaultTypes: 1 真题, 2 模拟题), the user's choice (ranges: a category and its
 * types) and the categories that are always on (forceIds).
 */
public class QuizRange implements IJsonable {
    private Range[] ranges;
    private DefaultRange[] defaultRanges;
    private int[] defaultTypes;
    private int[] forceIds;

    public Range[] getRanges() {
        return ranges;
    }

    public void setRanges(Range[] ranges) {
        this.ranges = ranges;
    }

    public DefaultRange[] getDefaultRanges() {
        return defaultRanges == null ? new DefaultRange[0] : defaultRanges;
    }

    public int getDefaultTypeCount() {
        // Counting 0 for a null array lets a loop bounded by getDefaultTypeCount() skip
        // getDefaultType entirely, which would throw on null.
        return defaultTypes == null ? 0 : defaultTypes.length;
    }

    public int getDefaultType(int index) {
        // There is no bounds or null check, so index must be below getDefaultTypeCount() or an
        // ArrayIndexOutOfBoundsException follows.
        return defaultTypes[index];
    }

    public int[] getForceIds() {
        return forceIds;
    }

    /** A chosen category and its chosen types. */
    public static class Range implements IJsonable {
        private int id;
        private int[] types;

        /**
         * types is stored as given, not copied, so later changes to the caller's array show up
         * here too.
         */
        public Range(int id, int[] types) {
            this.id = id;
            this.types = types;
        }

        public int getId() {
            return id;
        }

        public int[] getTypes() {
            return types;
        }
    }

    /** A category on offer. */
    public static class DefaultRange extends BaseSection {
    }
}
