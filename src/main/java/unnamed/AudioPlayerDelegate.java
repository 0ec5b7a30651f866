package unnamed;

/** What an AudioPlayerView's controls ask of the player behind it. */
public interface AudioPlayerDelegate {
    /** The play button was toggled: play is true to start or resume, false to pause. */
    void onPlayToggled(boolean play);

    /** The thumb was dragged to fraction (0 to 1) of the track; done is true when let go. */
    void onSeek(float fraction, boolean done);
}
