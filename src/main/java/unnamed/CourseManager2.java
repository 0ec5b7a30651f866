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
        return data == null ? new ArrayList<Subject>() : (List<Subject>) data;
    }

    /** The subject with that id, or null. */
    public static Subject getSubject(int subjectId) {
        for (Subject subject : instance.getSubjects()) {
            if (subject.getId() == subjectId) {
                return subject;
            }
        }
        return null;
    }
}
