/*
 * Receives the subject id and the check state that row now has.
 */
package unnamed;

/**
 * The listener a SubjectCheckItemView row keeps for its owner.
 */
public interface SubjectCheckDelegate {
    void onCheckChanged(int subjectId, boolean checked);
}
