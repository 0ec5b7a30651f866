/*
 * Chooses the course book of one adapter row when that row's covers are tapped.
 */
package unnamed;

/** A tap on a row's book covers chooses the course book of that row. */
public final class CourseBookClickListener implements SimulateClickListener {
    private final ChuZhongKeypointAdapter adapter;
    private final int position;

    public CourseBookClickListener(ChuZhongKeypointAdapter adapter, int position) {
        this.adapter = adapter;
        // The row is fixed when the listener is made.
        this.position = position;
    }

    @Override
    public void onSimulateClick() {
        adapter.courseActivity.chooseBook(position);
    }
}
