package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;
import java.util.List;

/**
 * Marks these messages as read.
 */
public class CheckMessage implements Serializable {

    private List<Long> idList;

    public CheckMessage(List<Long> idList) {
        this.idList = idList;
    }

    public List<Long> getIdList() {
        return idList;
    }
}
