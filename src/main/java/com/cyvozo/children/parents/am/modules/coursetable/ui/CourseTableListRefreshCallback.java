/*
 * Wraps a CourseTableListActivity as a Kotlin no-argument function, so Kotlin code can ask it to
 * reload its course table. invoke returns null instead of a Unit value.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import kotlin.jvm.functions.Function0;

/**
 * 刷新课表的回调
 */
public final class CourseTableListRefreshCallback implements Function0 {
    public final CourseTableListActivity activity;

    public CourseTableListRefreshCallback(CourseTableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.reloadCourseTable();
        return null;
    }
}
