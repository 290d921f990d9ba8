// Stand-in for the Agora media player (io.agora.mediaplayer, not served).
package io.agora.mediaplayer.data;

/**
 * A player information update reported to event observers.
 */
public class PlayerUpdatedInfo {
    public String playerId;
    public String deviceId;

    public PlayerUpdatedInfo(String playerId, String deviceId) {
        this.playerId = playerId;
        this.deviceId = deviceId;
    }
}
