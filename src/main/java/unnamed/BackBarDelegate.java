/*
 * Maps the right button onto the back action, so both taps run the same code.
 */
package unnamed;

/**
 * What a back bar tells its page: back (return true when handled, else the screen closes). Its
 * right-hand text button (保存) ends the page the same way back does.
 */
public abstract class BackBarDelegate extends TitleBarDelegate {
    @Override
    public void onRightClick() {
        // Whatever onBackClick returns is discarded here.
        onBackClick();
    }
}
