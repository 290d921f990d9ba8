package com.cyvozo.children.parents.aidl.api.bean;

/** One course of the parents' college. */
public class ParentClassItem {
    private long id;
    private Long productId;
    private String productName;
    private String productCover;
    private int viewCounts;
    private int updateCounts;
    private boolean updateStatus;
    private boolean hasClicked;
    private Boolean recommended;
    private int total;
    private int viewed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCover() {
        return productCover;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public int getViewCounts() {
        return viewCounts;
    }

    public void setViewCounts(int viewCounts) {
        this.viewCounts = viewCounts;
    }

    public int getUpdateCounts() {
        return updateCounts;
    }

    public void setUpdateCounts(int updateCounts) {
        this.updateCounts = updateCounts;
    }

    public boolean getUpdateStatus() {
        return updateStatus;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public boolean getHasClicked() {
        return hasClicked;
    }

    public boolean isHasClicked() {
        return hasClicked;
    }

    public void setHasClicked(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public Boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }
}
