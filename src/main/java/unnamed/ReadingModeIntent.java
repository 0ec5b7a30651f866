/*
 * QuestionMenu.listen registers its ACTION, and onBroadcast answers it by toggling between day and
 * night.
 */
package unnamed;

/**
 * Asks the question screen to switch its reading mode (day or night).
 */
public class ReadingModeIntent extends BroadcastIntent {
    public static final String ACTION = "switch_reading_mode";

    public ReadingModeIntent() {
        super(ACTION);
    }
}
