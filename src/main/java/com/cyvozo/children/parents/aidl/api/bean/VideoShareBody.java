package com.cyvozo.children.parents.aidl.api.bean;

public class VideoShareBody {
    private long productId;
    private long courseId;
    private String channel;

    public VideoShareBody() {
    }

    public VideoShareBody(long productId, long courseId, String channel) {
        this.productId = productId;
        this.courseId = courseId;
        this.channel = channel;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
