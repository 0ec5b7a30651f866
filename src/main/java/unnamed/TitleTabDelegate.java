/*
 * Receives two separate tab events from TitleTabView: a click on a tab and a change of the checked
 * tab.
 */
package unnamed;

/**
 * Hears TitleTabView's tabs: a tab was clicked, and which tab is now checked.
 */
public interface TitleTabDelegate {
    void onTabClick(int index);

    void onTabChecked(int index);
}
