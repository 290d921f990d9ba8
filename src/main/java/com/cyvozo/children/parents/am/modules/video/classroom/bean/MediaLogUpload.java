package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted to upload the media engine's log. */
public class MediaLogUpload {
    public MediaLogUpload() {
    }
}
