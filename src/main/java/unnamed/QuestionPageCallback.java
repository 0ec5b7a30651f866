/*
 * The adapter calls it with start plus position and the exercise id.
 */
package unnamed;

import android.support.v4.app.Fragment;

/** Makes the page of one question in a QuestionPagerAdapter. */
public interface QuestionPageCallback {
    Fragment createPage(int arrayIndex, long exerciseId);
}
