package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class LessonViewPagerBean {
    private int total;
    private List<FinishCourseIdBean.FinishedCourseCardVOsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FinishCourseIdBean.FinishedCourseCardVOsBean> getList() {
        return list;
    }

    public void setList(List<FinishCourseIdBean.FinishedCourseCardVOsBean> list) {
        this.list = list;
    }
}
