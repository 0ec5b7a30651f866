/*
 * Callback through which a child view passes its own tap on as a click of its row.
 */
package unnamed;

/** Told of a tap on a view that takes the touch itself, as a click on the row that holds it. */
public interface SimulateClickListener {
    void onSimulateClick();
}
