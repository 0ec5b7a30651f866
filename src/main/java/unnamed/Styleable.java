/*
 * Re-exports the app's styleable arrays, so views in this package can pass them to
 * obtainStyledAttributes.
 */
package unnamed;

import com.vallenix.android.s.R;

/**
 * The attribute sets of the app's own views, as obtainStyledAttributes takes them.
 */
public final class Styleable {
    private Styleable() {
    }

    /** Index 0: tabCount. */
    public static final int[] SwitchTabView = R.styleable.SwitchTabView;
}
