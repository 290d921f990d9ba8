/*
 * Wraps a deferred request to open a classroom for one lesson as a Kotlin no-argument function,
 * capturing the activity, lesson, flag and LessonType until it is invoked.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Activity;

import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;

import kotlin.jvm.functions.Function0;

public final class LessonActionRunnable implements Function0<Object> {
    public final Activity activity;
    public final LessonBean lesson;
    public final boolean enabled;
    public final LessonType callback;

    public LessonActionRunnable(Activity activity, LessonBean lesson, boolean enabled, LessonType callback) {
        this.activity = activity;
        this.lesson = lesson;
        this.enabled = enabled;
        this.callback = callback;

    }

    /**
     * Forwards all four captured values unchanged to ClassRoomLauncher.openClassRoomDirect and
     * returns null, because the caller sees only Object.
     */
    @Override
    public final Object invoke() {
        ClassRoomLauncher.openClassRoomDirect(activity, lesson, enabled, callback);
        return null;
    }
}
