/*
 * Callback contract for player events, each delivered as a PlayerUpdatedInfo.
 */
package player.bridge;

public interface EventObserver {
    void onEvent(io.agora.mediaplayer.data.PlayerUpdatedInfo eventData);
}
