/*
 * A single callback that receives the Keypoint whose browse button was tapped.
 */
package unnamed;

import com.vallenix.android.s.data.keypoint.Keypoint;

/** Gets the browse button taps of keypoint rows. */
public interface KeypointItemDelegate {
    void onBrowse(Keypoint keypoint);
}
