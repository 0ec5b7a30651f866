/*
 * Maps a phase id to how its school is picked. Only phases 1 and 2 get SCHOOL_LOCATION; every
 * other id, including 0, yields 0, so getSchoolSelectType never returns SCHOOL_INPUT.
 */
package com.vallenix.android.s.activity.misc;

/**
 * How a phase's school is chosen: typed in (SCHOOL_INPUT) or found near the user's location and
 * by search (SCHOOL_LOCATION); 0 for no phase.
 */
public final class UserEx {
    public static final int SCHOOL_INPUT = 1;
    public static final int SCHOOL_LOCATION = 2;

    private UserEx() {
    }

    /** Junior (1) and senior (2) high schools are looked up by location. */
    public static int getSchoolSelectType(int phaseId) {
        return phaseId == 1 || phaseId == 2 ? SCHOOL_LOCATION : 0;
    }
}
