package com.cyvozo.media.base;

/**
 * Audio/video state of one remote user since it joined.
 */
public class ZMMediaRemoteUserAVState {
    private final String uid;
    private long startAt = System.currentTimeMillis();
    private boolean audioSuccess;
    private boolean videoSuccess;
    private boolean muteAudio;
    private boolean muteVideo;
    private boolean firstOpenAudioUpload;
    private boolean firstOpenVideoUpload;
    public int badCount;
    public int normalCount;
    public boolean hasBadRemoteVideo;

    public ZMMediaRemoteUserAVState(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    /**
     * Milliseconds since the user joined.
     */
    public long getTimeDiff() {
        return System.currentTimeMillis() - startAt;
    }

    public boolean isAudioSuccess() {
        return audioSuccess;
    }

    public void setAudioSuccess(boolean audioSuccess) {
        this.audioSuccess = audioSuccess;
    }

    public boolean isVideoSuccess() {
        return videoSuccess;
    }

    public void setVideoSuccess(boolean videoSuccess) {
        this.videoSuccess = videoSuccess;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isFirstOpenAudioUpload() {
        return firstOpenAudioUpload;
    }

    public void setFirstOpenAudioUpload(boolean firstOpenAudioUpload) {
        this.firstOpenAudioUpload = firstOpenAudioUpload;
    }

    public boolean isFirstOpenVideoUpload() {
        return firstOpenVideoUpload;
    }

    public void setFirstOpenVideoUpload(boolean firstOpenVideoUpload) {
        this.firstOpenVideoUpload = firstOpenVideoUpload;
    }

    @Override
    public String toString() {
        return "(uid=" + uid + ",audio=" + audioSuccess + ",video=" + videoSuccess
                + ",muteAudio=" + muteAudio + ",muteVideo=" + muteVideo + ")";
    }
}
