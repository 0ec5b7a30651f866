/*
 * Separates the paper list pages and the search from the screen that owns the data. Pages read
 * their papers by page index and the shared meta map, report a changed meta or an opened paper
 * back, and read the course, grade, phase type and search type that decide their sections and
 * hint.
 */
package unnamed;

import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperUserMeta;

import java.util.List;
import java.util.Map;

/** The paper screen, as its PaperListFragment pages and SearchFragment see it. */
public interface PaperHost {
    /** The papers of page pageIndex (a section of getPhaseType's kind). */
    List<Paper> getPapers(int pageIndex);

    /** The user's metas of the papers, by paper id. */
    Map<Integer, PaperUserMeta> getPaperUserMetas();

    /** A meta that changed (the user came back from a paper's exercise). */
    void updatePaperUserMeta(PaperUserMeta meta);

    /** A new exercise of the paper is being made. */
    void onPaperOpened(int paperId);

    CourseGrade getCourseGrade();

    /** 1: sections 真题 and 模拟题; 2: the grade's two terms (PaperCatalog.getSectionNames). */
    int getPhaseType();

    /** 2: the search covers the grade's papers, which its hint names. */
    int getSearchType();

    /** The course and grade whose papers the screen shows. */
    final class CourseGrade {
        /**
         * Both ids are final and set only by the constructor, so a CourseGrade never changes once
         * made.
         */
        private final int courseId;
        private final int gradeId;

        public CourseGrade(int courseId, int gradeId) {
            this.courseId = courseId;
            this.gradeId = gradeId;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getGradeId() {
            return gradeId;
        }
    }
}
