/*
 * Gson-mapped screenshot payload holding a numeric type and an image name.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

import com.google.gson.annotations.SerializedName;

public class ScreenShotBean {


    /**
     * type : 0
     * imgName : grab_34f9473e1473d23f4741898596ff7ddc
     */

    @SerializedName("type")
    private int type;
    /**
     * SerializedName fixes the JSON keys, so renaming the fields keeps the wire format; a missing
     * type reads as 0.
     */
    @SerializedName("imgName")
    private String imgName;

    public String getImgName() {
        return imgName;
    }

    public int getType() {
        return type;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
