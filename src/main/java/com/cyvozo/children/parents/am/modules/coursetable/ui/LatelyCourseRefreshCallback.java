package com.cyvozo.children.parents.am.modules.coursetable.ui;

import kotlin.jvm.functions.Function0;

/**
 * 刷新近期课程列表的回调
 */
public final class LatelyCourseRefreshCallback implements Function0 {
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
