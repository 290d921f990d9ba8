package com.cyvozo.children.parents.aidl.api.bean;

/** Likes (type 1) or unlikes a video. */
public class LikeBody {
    private int type;
    private long id;

    public LikeBody() {
    }

    public LikeBody(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
