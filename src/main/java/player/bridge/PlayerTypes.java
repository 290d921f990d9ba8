package player.bridge;

/**
 * Types the player bridge reports to its observers.
 */
public class PlayerTypes {

    public enum PlayerState {
        IDLE, OPENING, OPEN_COMPLETED, PLAYING, PAUSED, PLAYBACK_COMPLETED, STOPPED, FAILED
    }

    public enum PlayerError {
        NONE, INVALID_ARGUMENTS, INTERNAL_ERROR, NO_RESOURCE, INVALID_MEDIA_SOURCE, UNKNOWN_STREAM_TYPE,
        OBJ_NOT_INITIALIZED, CODEC_NOT_SUPPORTED, VIDEO_RENDER_FAILED, INVALID_STATE, URL_NOT_FOUND
    }

    public enum MediaEvent {
        SEEK_BEGIN, SEEK_COMPLETE, SEEK_ERROR, BUFFER_LOW, BUFFER_RECOVER, FREEZE_START, FREEZE_STOP
    }

    /**
     * One decoded video frame; its pixels come separately.
     */
    public static class VideoFrame {
        public int width;
        public int height;
        public int rotation;
        public long timestampMs;
    }

    /**
     * What to open: a URL or file path, where to start (ms) and whether to play once opened.
     */
    public static class SourceConfig {
        public String url;
        public long startPos;
        public boolean autoPlay;

        public SourceConfig() {
        }

        public SourceConfig(String url, long startPos, boolean autoPlay) {
            this.url = url;
            this.startPos = startPos;
            this.autoPlay = autoPlay;
        }
    }
}
