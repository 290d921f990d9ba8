package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** Posted when the teacher gives several students a "good" at once. */
public class BatchGiveGoddBean {
    private List<GiveGoodBean> list;

    public BatchGiveGoddBean(List<GiveGoodBean> list) {
        this.list = list;
    }

    public List<GiveGoodBean> getList() {
        return list;
    }

    public void setList(List<GiveGoodBean> list) {
        this.list = list;
    }
}
