package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Asks for an upload ticket for an image file.
 */
public class PicUploadAuthBody implements Serializable {

    private String imageType;
    private String imageExt;

    public PicUploadAuthBody(String imageType, String imageExt) {
        this.imageType = imageType;
        this.imageExt = imageExt;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImageExt() {
        return imageExt;
    }
}
