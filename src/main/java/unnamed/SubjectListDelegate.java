/*
 * Callback through which a subject list reports which subject id was tapped.
 */
package unnamed;

/** Gets the taps on the subjects of a SubjectListView. */
public interface SubjectListDelegate {
    void onSubjectClick(int subjectId);
}
