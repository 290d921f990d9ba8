package com.cyvozo.children.parents.aidl.api.bean;

public class VideoRequestBody {
    private long productId;
    private long courseId;
    private int progress;

    public VideoRequestBody() {
    }

    public VideoRequestBody(long productId, long courseId, int progress) {
        this.productId = productId;
        this.courseId = courseId;
        this.progress = progress;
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
