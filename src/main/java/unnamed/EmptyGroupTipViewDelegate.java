/*
 * Two callbacks, one for each link in the empty group tip.
 */
package unnamed;

/**
 * Hears the two links of the empty group tip: inviting a teacher, and the teachers' entry.
 */
public interface EmptyGroupTipViewDelegate {
    void onInviteTeacherClicked();

    void onTeacherEntryClicked();
}
