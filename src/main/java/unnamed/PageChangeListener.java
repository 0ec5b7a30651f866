/*
 * Callbacks that report either a chosen page position or a relative step of pages.
 */
package unnamed;

/** Page changes of the page seek bar: a page picked, or a step of bias pages asked for. */
public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageChangeRequested(int bias);
}
