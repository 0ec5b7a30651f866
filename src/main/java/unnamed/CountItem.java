/*
 * A list option paired with its question count.
 */
package unnamed;

import com.vallenix.android.s.data.misc.BaseSection;

/**
 * An option of a list and its number of questions.
 */
public class CountItem {
    public BaseSection option;
    public int count;
}
