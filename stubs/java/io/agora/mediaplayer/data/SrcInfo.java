// Stand-in for the Agora media player (io.agora.mediaplayer, not served).
package io.agora.mediaplayer.data;

/**
 * A source update reported to stream observers.
 */
public class SrcInfo {
    public int bitrateInKbps;
    public String name;

    public SrcInfo(int bitrateInKbps, String name) {
        this.bitrateInKbps = bitrateInKbps;
        this.name = name;
    }
}
