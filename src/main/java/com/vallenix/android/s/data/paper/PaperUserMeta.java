/*
 * Holds a paper id and the user's counts for that paper as read-only values. PaperList keys these
 * metas by paperId.
 */
package com.vallenix.android.s.data.paper;

import com.vallenix.android.json.IJsonable;

/**
 * What the user has done with a paper: how many exercises of it, and the one left unfinished
 * (lastExerciseId, 0 when none), which opening the paper resumes.
 */
public class PaperUserMeta implements IJsonable {
    private int paperId;
    private int exerciseCount;
    /**
     * Test against 0 before resuming, since 0 stands for no unfinished exercise.
     */
    private int lastExerciseId;

    public int getPaperId() {
        return paperId;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getLastExerciseId() {
        return lastExerciseId;
    }
}
