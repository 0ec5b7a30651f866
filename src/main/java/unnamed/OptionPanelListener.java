/*
 * Lets a listener bind itself to an OptionPanel and receive the index of the chosen option.
 */
package unnamed;

/** Told which option of an OptionPanel the user chose. */
public abstract class OptionPanelListener {
    public void bind(OptionPanel panel) {
        // A panel holds one listener, so binding another replaces this one.
        panel.listener = this;
    }

    public abstract void onOptionClicked(int index);
}
