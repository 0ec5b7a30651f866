package com.vallenix.android.s.feedback.activity;

import com.vallenix.android.uni.activity.base.BaseActivity;

/**
 * Sends a piece of feedback. Written only as far as its users need (the cancel flag that its
 * progress dialog, UpdateMessageDialog, sets); the discovery area completes it.
 */
public class FeedbackSubmitActivity extends BaseActivity {
    private static volatile boolean submitCancelled;

    /** The user cancelled the submission in progress; the submit steps check it before going on. */
    public static void setSubmitCancelled(boolean cancelled) {
        submitCancelled = cancelled;
    }

    public static boolean isSubmitCancelled() {
        return submitCancelled;
    }
}
