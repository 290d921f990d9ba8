/*
 * Navigation modes for go2Next. Each constant is one shared instance, so a bundle or request code
 * set through the chaining setters, e.g. FOR_RESULT.setRequestCode(1).setBundle(extras), stays on
 * that constant for every later caller. go2Next clears the bundle after use but not the request
 * code.
 */
package com.cyvozo.lib_common.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

public enum NavigationMode {
    /**
     * 可以返回
     */
    CAN_BACK,
    /**
     * activity 页面跳转后，finish 掉当层
     */
    JUST_FINISH,

    /**
     * 跳转后清空之前的所有栈，作为当前任务栈
     */
    CLEAR_TOP,
    /**
     * 跳转目的页面后，可以返回
     */
    FOR_RESULT;

    @Nullable
    private Bundle bundle;

    private int requestCode;

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public NavigationMode setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public NavigationMode setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
