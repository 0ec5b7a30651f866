/*
 * Callback reporting a check change of one type within range rangeId.
 */
package unnamed;

/**
 * What a HeaderView of a quiz range tells its screen: a type of range rangeId was checked or
 * unchecked.
 */
public interface HeaderDelegate {
    void onTypeChecked(int rangeId, int type, boolean checked);
}
