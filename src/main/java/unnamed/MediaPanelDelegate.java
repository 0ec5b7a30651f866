/*
 * Host side of the material's audio: it hands out the player control and takes the MediaPlayer
 * that control should drive.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.MediaController;

/** A host's media panel, which controls the material's audio once its player is attached. */
public interface MediaPanelDelegate {
    MediaController.MediaPlayerControl getMediaPlayerControl();

    void attachPlayer(MediaPlayer player);
}
