/*
 * Callback with the index of the tab that a switch view has selected.
 */
package unnamed;

/**
 * Hears SwitchTabView: the tab at this index was chosen.
 */
public interface SwitchTabDelegate {
    void onTabSwitched(int index);
}
