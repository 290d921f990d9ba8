package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

/** A picture for the image browser: its thumbnail and full-size address, and which one is shown first. */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String smallImageUrl;
    public String bigImageUrl;
    public int defSelectIndex;
}
