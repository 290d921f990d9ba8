package com.cyvozo.lib_common.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Frees what a finished activity leaves behind: the input method manager keeps the last served
 * and next served views, which hold the activity.
 */
public final class ActivityCleaner {

    private static final String[] IMM_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ActivityCleaner() {
    }

    public static void clear(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof android.view.View
                        && ((android.view.View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // field absent on this platform version
            }
        }
    }

    public static void clean(Activity activity) {
        clear(activity);
    }

    public static void cleanActivity(Activity activity) {
        clear(activity);
    }
}
