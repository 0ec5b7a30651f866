/*
 * A mutable pair of a check list option and its checked flag.
 */
package unnamed;

import com.vallenix.android.s.data.misc.BaseSection;

/**
 * An option of a check list and whether it is checked.
 */
public class CheckableItem {
    public BaseSection option;
    public boolean checked;
}
