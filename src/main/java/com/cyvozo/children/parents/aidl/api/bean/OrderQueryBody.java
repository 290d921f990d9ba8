package com.cyvozo.children.parents.aidl.api.bean;

public class OrderQueryBody {
    private int status;
    private int current;
    private int size;

    public OrderQueryBody() {
    }

    public OrderQueryBody(int status, int current, int size) {
        this.status = status;
        this.current = current;
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
