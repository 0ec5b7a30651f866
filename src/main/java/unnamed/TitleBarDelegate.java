/*
 * Gives title bars a delegate with default behaviour. onRightClick forwards to onRightTextClick,
 * so a subclass only needs to override one of the two.
 */
package unnamed;

/**
 * What a title bar tells its screen: the back button (return true when handled, else the screen
 * closes) and the right-hand button. Subclasses override onRightClick or onRightTextClick.
 */
public abstract class TitleBarDelegate {
    public boolean onBackClick() {
        return false;
    }

    public void onRightClick() {
        // By default a right-button click goes to onRightTextClick, so overriding only that method
        // still handles the click.
        onRightTextClick();
    }

    public void onRightTextClick() {
    }
}
