package com.cyvozo.children.parents.am.modules.coursetable.ui;

import h.d3.w.a_2;

/**
 * 刷新课表的回调
 */
public final class CourseTableListRefreshCallback implements a_2 {
    public final CourseTableListActivity activity;

    public CourseTableListRefreshCallback(CourseTableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.reloadCourseTableAsUnit();
        return null;
    }
}
