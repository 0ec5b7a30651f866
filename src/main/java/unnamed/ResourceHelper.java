/*
 * Every public method funnels into one of two log methods, so each statistic becomes a single
 * Logcat info line. The overloads only add a label to the name, and startTiming and endTiming keep
 * open timings in a map until their end is logged.
 */
package unnamed;

import android.util.Log;

/**
 * Usage statistics of the screens (clicks, events, displays), written to the log under the tag
 * "stat". trialMode marks a guest session, whose events are told apart.
 */
public final class ResourceHelper {
    private static final ResourceHelper instance = new ResourceHelper();
    /**
     * Public and read on every log call, so setting or clearing it changes the suffix of later
     * lines only.
     */
    public boolean trialMode;

    public static ResourceHelper getInstance() {
        return instance;
    }

    public void logClick(String page, String element) {
        log("click", page, element);
    }

    /** once: the screen asks for the event to count once per session; the log keeps each one. */
    public void logClick(String page, String element, boolean once) {
        logClick(page, element);
    }

    public void logEvent(String page, String event) {
        log("event", page, event);
    }

    public void logEvent(String page, String event, boolean once) {
        logEvent(page, event);
    }

    /** extra: a label the event carries, such as the source of an install. */
    public void logEvent(String page, String event, String extra) {
        // A null extra logs the bare event; for example, logEvent("home", "install", "ad") logs
        // "event home/install/ad".
        log("event", page, extra == null ? event : event + "/" + extra);
    }

    /**
     * once is not used here; every display is logged.
     */
    public void logDisplay(String page, String name, boolean once) {
        log("display", page, name);
    }

    public void logLectureEvent(int lectureId, String recId, String page, String name) {
        logEvent(page, name, "lecture " + lectureId + " " + recId);
    }

    public void log(int courseId, String page, String name) {
        // Example: log(3, "home", "open") logs "event home/open/course 3".
        logEvent(page, name, "course " + courseId);
    }

    /** A statistics record of its own type, logged as it prints. */
    public void log(Object data) {
        Log.i("stat", String.valueOf(data));
    }

    private void log(String kind, String page, String name) {
        Log.i("stat", kind + " " + page + "/" + name + (trialMode ? " (trial)" : ""));
    }

    /**
     * Keyed by "page/name". Calling startTiming again before the end overwrites the start time.
     */
    private final java.util.Map<String, Long> timings = new java.util.HashMap<String, Long>();

    /** Starts timing how long the user stays on page (event name). */
    public void startTiming(String page, String name) {
        timings.put(page + "/" + name, System.currentTimeMillis());
    }

    public void endTiming(String page, String name) {
        // remove makes each start count once, so an end with no matching start, or a second end,
        // logs nothing. Example: a timing started at 1000 and ended at 1450 logs "timing page/name
        // 450ms".
        Long start = timings.remove(page + "/" + name);
        if (start != null) {
            log("timing", page, name + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /** A recommended set tapped: its place in the list, course and keypoint. */
    public void logTupleClick(int index, int courseId, com.vallenix.android.uni.data.exercise.ExerciseTuple tuple, String page, String name) {
        // tuple must not be null. Example: index 2, course 5 and keypoint 7 log "click page/name
        // #2 course 5 keypoint 7".
        log("click", page, name + " #" + index + " course " + courseId + " keypoint " + tuple.getKeypointId());
    }

    public void logRecommendClick(int index, int courseId, com.vallenix.android.uni.data.exercise.ExerciseTuple tuple, String page, String name) {
        logTupleClick(index, courseId, tuple, page, name);
    }

    /** Recommended sets shown. */
    public void logRecommendExposure(int courseId, java.util.List<com.vallenix.android.uni.data.exercise.ExerciseTuple> tuples, String page, String name) {
        // A null list is logged as 0 sets.
        log("display", page, name + " course " + courseId + " sets " + (tuples == null ? 0 : tuples.size()));
    }

    /** A capacity change shown. */
    public void logCapacityExposure(int courseId, int scoreChange, String page, String name) {
        log("display", page, name + " course " + courseId + " change " + scoreChange);
    }
}
