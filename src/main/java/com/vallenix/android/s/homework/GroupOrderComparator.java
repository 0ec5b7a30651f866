/*
 * Sorts live groups before deleted ones, and within each kind puts the one with the larger
 * updatedTime first.
 */
package com.vallenix.android.s.homework;

import java.util.Comparator;

/**
 * The order of the groups: live groups before deleted ones, then the latest updated first.
 */
final class GroupOrderComparator implements Comparator<HomeworkGroupInfo> {
    final HomeworkGroupListActivity activity;

    GroupOrderComparator(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HomeworkGroupInfo a, HomeworkGroupInfo b) {
        if (a.isDeleted() != b.isDeleted()) {
            return a.isDeleted() ? 1 : -1;
        }
        // The arguments are swapped to sort in descending order: with a at 200 and b at 100 this
        // is compare(100, 200) < 0, so a sorts first.
        return Long.compare(b.getUpdatedTime(), a.getUpdatedTime());
    }
}
