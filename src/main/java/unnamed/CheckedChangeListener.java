/*
 * Callback given the index of the checked item in its SingleCheckedCell.
 */
package unnamed;

/**
 * Told which item of a SingleCheckedCell the user checked.
 */
public interface CheckedChangeListener {
    void onChecked(int index);
}
