/*
 * Picks the first exam year still ahead by comparing today's month and day with the exam's month
 * and day; the Calendar overload lets a fixed date be checked.
 */
package unnamed;

import java.util.Calendar;

/**
 * The first exam year a student can still sit: this year while the exam date (month 0-11, day)
 * has not passed, else next year. 高考 is on June 7 (5, 7), 中考 about July 2 (6, 2).
 */
public final class ExamYearUtils {
    private ExamYearUtils() {
    }

    public static int computeStartYear(int month, int day) {
        return computeStartYear(Calendar.getInstance(), month, day);
    }

    static int computeStartYear(Calendar today, int month, int day) {
        int year = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        // Example: exam (5, 7) checked on month 5, day 8 counts as passed and gives next year; on
        // month 5, day 7 the exam day itself still gives this year.
        boolean passed = todayMonth > month || (todayMonth == month && today.get(Calendar.DAY_OF_MONTH) > day);
        return passed ? year + 1 : year;
    }
}
