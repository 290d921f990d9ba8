package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.HashMap;

/** Posted with every student's stars. */
public class GetStarsBean {
    private HashMap<String, Integer> bean;

    public GetStarsBean(HashMap<String, Integer> bean) {
        this.bean = bean;
    }

    public HashMap<String, Integer> getBean() {
        return bean;
    }

    public void setBean(HashMap<String, Integer> bean) {
        this.bean = bean;
    }
}
