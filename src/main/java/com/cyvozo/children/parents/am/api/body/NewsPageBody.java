package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * One page of news after lastId, of a news section (sid).
 */
public class NewsPageBody implements Serializable {

    private int lastId;
    private int pageSize;
    private int sid;

    public NewsPageBody(int lastId, int pageSize, int sid) {
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.sid = sid;
    }

    public int getLastId() {
        return lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSid() {
        return sid;
    }
}
