/*
 * Wraps a string map in a Serializable holder; setMap stores the given map itself.
 */
package com.cyvozo.children.parents.am.util;

import java.io.Serializable;
import java.util.Map;

public class StringMapHolder implements Serializable {
    private Map<String,String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
