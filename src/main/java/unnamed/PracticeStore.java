/*
 * Stores closed syllabus tips as booleans in the "syllabus_tip" preference file through PrefStore.
 */
package unnamed;

/** What the practice screens remember on the device: the syllabus tips each user closed, by course. */
public final class PracticeStore {
    private static final PracticeStore INSTANCE = new PracticeStore();

    public static PracticeStore getInstance() {
        return INSTANCE;
    }

    private static String key(int courseId, int userId) {
        // The user comes first, then the course: user 7 and course 3 give "7/3". Both methods
        // build the same key.
        return userId + "/" + courseId;
    }

    public void closeSyllabusTip(int courseId, int userId) {
        PrefStore.getInstance().edit("syllabus_tip").putBoolean(key(courseId, userId), true).commit();
    }

    public boolean isSyllabusTipClosed(int courseId, int userId) {
        // A tip that was never closed reads false, PrefStore's default.
        return PrefStore.getInstance().getBoolean("syllabus_tip", key(courseId, userId));
    }
}
