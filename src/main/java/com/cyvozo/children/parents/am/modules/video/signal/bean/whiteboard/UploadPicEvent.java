/*
 * Pairs a slide hash with the file name of an inserted picture.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

public class UploadPicEvent {
    //代表插入的是图图片
    private String fileName;
    private String slideHash;

    /**
     * Takes slideHash first and fileName second; both are strings, so swapped arguments still
     * compile.
     */
    public UploadPicEvent(String slideHash, String fileName) {
        this.slideHash = slideHash;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSlideHash(String slideHash) {
        this.slideHash = slideHash;
    }
}
