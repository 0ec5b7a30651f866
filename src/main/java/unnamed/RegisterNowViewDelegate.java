/*
 * A single callback, with no arguments, for the register tap.
 */
package unnamed;

/**
 * What a RegisterNowView does when its register action is tapped.
 */
public interface RegisterNowViewDelegate {
    void onRegisterClicked();
}
