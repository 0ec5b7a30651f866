/*
 * Titles each history item by the year and month of its updated time, so items from the same month
 * share one SectionList section.
 */
package unnamed;

import com.vallenix.android.s.data.exercise.ExerciseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Groups the exercise history by the month an exercise was last worked on ("2024年5月").
 */
public class ExerciseSectionizer implements SectionList.Sectionizer<ExerciseInfo> {
    @Override
    public String getSectionTitle(ExerciseInfo item) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared; Date reads
        // getUpdatedTime as epoch milliseconds.
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date(item.getUpdatedTime()));
    }
}
