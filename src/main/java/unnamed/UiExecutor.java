package unnamed;

/**
 * Runs tasks on the main thread.
 */
public final class UiExecutor {
    private static final UiExecutor instance = new UiExecutor();

    public static UiExecutor getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        UiThreadHandler.getInstance().post(task);
    }
}
