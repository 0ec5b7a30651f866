package unnamed;

/**
 * Posted through UiThreadHandler by notifyCollectResult. The toast text is chosen from the collect
 * flag.
 */
final class CollectToastTask
        implements Runnable {

    final QuestionMarkManager owner;
    final boolean collect;

    CollectToastTask(final QuestionMarkManager owner, boolean collect) {
        this.owner = owner;
        this.collect = collect;
    }

    @Override
    public final void run() {
        if (collect) {
            ToastUtils.show(R.string.alert_collect);
        } else {
            ToastUtils.show(R.string.alert_uncollect);
        }
    }

}
