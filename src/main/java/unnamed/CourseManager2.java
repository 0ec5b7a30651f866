/*
 * Looks subjects up in lists loaded on each call. getSubjects reads the full list, getSubject
 * searches it by id, and the per-phase method copies the user's subjects of a phase into Subject
 * objects.
 */
package unnamed;

import com.vallenix.android.s.data.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects, as SubjectListApi keeps them (cache, else the bundled list).
 */
public final class CourseManager2 {
    private static final CourseManager2 instance = new CourseManager2();

    public static CourseManager2 getInstance() {
        return instance;
    }

    /** All subjects; empty when none can be read. */
    @SuppressWarnings("unchecked")
    public List<Subject> getSubjects() {
        Object data = new SubjectListApi().loadData();
        // A missing list becomes an empty list, so callers can iterate without a null check.
        return data == null ? new ArrayList<Subject>() : (List<Subject>) data;
    }

    /** The subject with that id, or null. */
    public static Subject getSubject(int subjectId) {
        // Each lookup loads the list again and returns the first subject with the id.
        for (Subject subject : instance.getSubjects()) {
            if (subject.getId() == subjectId) {
                return subject;
            }
        }
        return null;
    }

    /** The subjects of a phase: the user's subject list of that phase as saved, else the bundled one. */
    public List<Subject> getSubjects(int phaseId) {
        List<Subject> subjects = new ArrayList<Subject>();
        // With nothing loaded, the result is an empty list.
        Object data = new UserSubjectListApi(phaseId).loadData();
        if (data != null) {
            for (Object item : (List<?>) data) {
                com.vallenix.android.s.data.practice.UserSubject subject = (com.vallenix.android.s.data.practice.UserSubject) item;
                // Only id and name are carried over into each Subject.
                subjects.add(new Subject(subject.getId(), subject.getName()));
            }
        }
        return subjects;
    }

    /** The subject a course belongs to; here each course carries its subject's id. */
    public Subject getSubjectOfCourse(int courseId) {
        return getSubject(courseId);
    }

    /** The subject list is read on demand (getSubjects), so there is nothing to load first. */
    public static void ensureLoaded() {
    }

    /** The subject of a course (each course carries its subject's id); an unknown one has no name. */
    public static Subject getCourse(int courseId) {
        Subject subject = getSubject(courseId);
        // Never returns null: an unknown id gives a Subject with that id and an empty name.
        return subject != null ? subject : new Subject(courseId, "");
    }
}
