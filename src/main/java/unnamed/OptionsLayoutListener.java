/*
 * Registers itself with a BaseOptionLayout through attach, and that layout then delivers its
 * answers to this listener.
 */
package unnamed;

/**
 * Hears the answers of an option layout it is attached to.
 */
public abstract class OptionsLayoutListener implements AnswerListener {
    public void attach(BaseOptionLayout layout) {
        layout.setOptionsLayoutListener(this);
    }
}
