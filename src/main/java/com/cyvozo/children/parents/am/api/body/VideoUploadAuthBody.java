package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Asks for an upload ticket for a video file.
 */
public class VideoUploadAuthBody implements Serializable {

    private String title;
    private String fileName;

    public VideoUploadAuthBody(String title, String fileName) {
        this.title = title;
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}
