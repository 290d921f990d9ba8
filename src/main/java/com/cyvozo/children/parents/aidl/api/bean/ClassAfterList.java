package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * After-class consolidation material of a lesson: the video and the note images.
 */
public class ClassAfterList {

    private String videoUrl;
    private List<String> noteImages;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getNoteImages() {
        return noteImages;
    }

    public void setNoteImages(List<String> noteImages) {
        this.noteImages = noteImages;
    }
}
