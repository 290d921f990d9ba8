package com.cyvozo.children.parents.am.db.entity;

import android.text.TextUtils;

/**
 * One recorded part of an AI lesson (a chapter, a guide or an answer): its audio, whiteboard
 * events and game events, and how long it plays.
 */
public abstract class BaseRecord extends ZmModel {

    private String chapterId;
    private String audio;
    private String events;
    private String gameEvents;
    private Long duration;

    /** Which kind of record this is. */
    public abstract PlayType playType();

    /**
     * Prefixes the audio and events paths with the bucket address when they are relative; paths
     * that already carry a scheme and a null or empty bucket are left as they are.
     */
    public void composeUrl(String bucket) {
        audio = compose(bucket, audio);
        events = compose(bucket, events);
        gameEvents = compose(bucket, gameEvents);
    }

    private static String compose(String bucket, String path) {
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (bucket.endsWith("/") && path.startsWith("/")) {
            return bucket + path.substring(1);
        }
        if (bucket.endsWith("/") || path.startsWith("/")) {
            return bucket + path;
        }
        return bucket + "/" + path;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getGameEvents() {
        return gameEvents;
    }

    public void setGameEvents(String gameEvents) {
        this.gameEvents = gameEvents;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
