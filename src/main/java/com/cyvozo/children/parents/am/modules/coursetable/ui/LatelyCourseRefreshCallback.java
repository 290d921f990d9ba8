package com.cyvozo.children.parents.am.modules.coursetable.ui;

import h.d3.w.a_2;

/**
 * 刷新近期课程列表的回调
 */
public final class LatelyCourseRefreshCallback implements a_2 {
    public final LatelyCourseActivity activity;

    public LatelyCourseRefreshCallback(LatelyCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.refreshCourseList();
        return null;
    }
}
