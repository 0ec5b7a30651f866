/*
 * Callback that receives the tapped course tuple of a paper group.
 */
package unnamed;

import com.vallenix.android.s.data.paper.PaperGroup;

/** Told which course of a paper group was tapped. */
public interface GroupSelectListener {
    void onGroupSelect(PaperGroup.GroupTuple group);
}
