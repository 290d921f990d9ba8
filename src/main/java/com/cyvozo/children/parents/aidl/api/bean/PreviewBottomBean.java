package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewBottomBean implements Parcelable {
    private boolean zmgNew;
    private boolean zmg;
    private int currentPage;
    private int maxPage;
    private int totalPage;

    public PreviewBottomBean() {
    }

    public PreviewBottomBean(boolean zmgNew, boolean zmg, int currentPage, int maxPage, int totalPage) {
        this.zmgNew = zmgNew;
        this.zmg = zmg;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
        this.totalPage = totalPage;
    }

    public boolean getZmgNew() {
        return zmgNew;
    }

    public boolean isZmgNew() {
        return zmgNew;
    }

    public void setZmgNew(boolean zmgNew) {
        this.zmgNew = zmgNew;
    }

    public boolean getZmg() {
        return zmg;
    }

    public boolean isZmg() {
        return zmg;
    }

    public void setZmg(boolean zmg) {
        this.zmg = zmg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    protected PreviewBottomBean(Parcel in) {
        zmgNew = in.readByte() != 0;
        zmg = in.readByte() != 0;
        currentPage = in.readInt();
        maxPage = in.readInt();
        totalPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (zmgNew ? 1 : 0));
        dest.writeByte((byte) (zmg ? 1 : 0));
        dest.writeInt(currentPage);
        dest.writeInt(maxPage);
        dest.writeInt(totalPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewBottomBean> CREATOR = new Creator<PreviewBottomBean>() {
        @Override
        public PreviewBottomBean createFromParcel(Parcel in) {
            return new PreviewBottomBean(in);
        }

        @Override
        public PreviewBottomBean[] newArray(int size) {
            return new PreviewBottomBean[size];
        }
    };
}
