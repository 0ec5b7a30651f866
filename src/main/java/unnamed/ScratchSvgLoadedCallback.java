/*
 * Hands the SVG text straight to the view's scratchView; no parsing or checks happen here.
 */
package unnamed;

/** Puts a loaded scratch SVG over an addon image. */
final class ScratchSvgLoadedCallback {
    private final AddonImageItemView view;

    ScratchSvgLoadedCallback(AddonImageItemView view) {
        this.view = view;
    }

    void onSvgLoaded(String svg) {
        view.scratchView.setSvg(svg);
    }
}
