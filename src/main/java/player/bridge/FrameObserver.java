/*
 * Callback contract for playback position, state and error changes, decoded video frames with
 * their bytes, and failures.
 */
package player.bridge;

public interface FrameObserver {
    void onPosition(long position);

    void onStateChanged(PlayerTypes.PlayerState state, PlayerTypes.PlayerError error);

    void onFrame(PlayerTypes.VideoFrame frame, byte[] data);

    void onFailure(PlayerTypes.MediaEvent event);
}
