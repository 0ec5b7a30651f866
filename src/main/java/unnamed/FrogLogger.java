package unnamed;

/** Usage statistics of the report and question screens, logged through ResourceHelper. */
public final class FrogLogger {
    private static final FrogLogger instance = new FrogLogger();

    public static FrogLogger getInstance() {
        return instance;
    }

    public void logClick(String page, String element, boolean once) {
        ResourceHelper.getInstance().logClick(page, element, once);
    }

    public void logDisplay(String page, String name) {
        ResourceHelper.getInstance().logDisplay(page, name, false);
    }

    public void logLectureEvent(int lectureId, String recId, String page, String name) {
        ResourceHelper.getInstance().logEvent(page, name, "lecture " + lectureId + " " + recId);
    }

    public void log(int courseId, String page, String name) {
        ResourceHelper.getInstance().logEvent(page, name, "course " + courseId);
    }
}
