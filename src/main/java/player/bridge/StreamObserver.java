/*
 * Callback contract for stream updates, each delivered as a SrcInfo.
 */
package player.bridge;

public interface StreamObserver {
    void onStreamUpdate(io.agora.mediaplayer.data.SrcInfo streamData);
}
