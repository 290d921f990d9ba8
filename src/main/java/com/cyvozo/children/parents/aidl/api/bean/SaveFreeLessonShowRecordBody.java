package com.cyvozo.children.parents.aidl.api.bean;

public class SaveFreeLessonShowRecordBody {
    private long productId;

    public SaveFreeLessonShowRecordBody() {
    }

    public SaveFreeLessonShowRecordBody(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
