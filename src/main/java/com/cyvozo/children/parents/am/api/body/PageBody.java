package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * One page of a list.
 */
public class PageBody implements Serializable {

    private int page;

    public PageBody(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
