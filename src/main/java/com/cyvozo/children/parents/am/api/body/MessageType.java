package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * One page of a message list.
 */
public class MessageType implements Serializable {

    private int page;
    private int size;

    public MessageType(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }
}
