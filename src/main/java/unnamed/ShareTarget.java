/*
 * Mutable description of one share destination: the constructor fills the fixed part once, and the
 * share dialogs update the flags and chosen activity each time they are shown.
 */
package unnamed;

/**
 * One entry of the share dialogs: an app (any of packageNames) to share to. The dialogs set
 * installed/enabled/selected on each show; selected ones are offered. Where a target's share
 * goes to one exact activity, selectedPackage/selectedActivity name it.
 */
public final class ShareTarget {
    public final int id;
    /** What kind of target: the same numbers as id. */
    public final int type;
    /**
     * Kept as passed, not copied, so the caller's later changes to the array show here.
     */
    public final String[] packageNames;
    public final String label;
    public final int iconRes;
    /**
     * selected, installed and enabled start false, and this class never assigns them after
     * construction.
     */
    public boolean selected;
    public boolean installed;
    public boolean enabled;
    /**
     * Both stay null until a dialog sets them.
     */
    public String selectedPackage;
    public String selectedActivity;

    public ShareTarget(int id, String[] packageNames, String label, int iconRes) {
        this.id = id;
        // type is always equal to id, because the constructor copies one into the other.
        this.type = id;
        this.packageNames = packageNames;
        this.label = label;
        this.iconRes = iconRes;
    }
}
