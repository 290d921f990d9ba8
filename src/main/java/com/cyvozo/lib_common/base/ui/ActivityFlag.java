package com.cyvozo.lib_common.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * How BaseMvvmActivity.go2Next starts the next page. Constants are singletons: a bundle or request
 * code set on one is seen by the next navigation, so set them right before navigating.
 */
public enum ActivityFlag {
    /** 可以返回 */
    CAN_BACK,
    /** 跳转后 finish 当前页面 */
    JUST_FINISH,
    /** 清空任务栈后启动 */
    CLEAR_TOP,
    /** 等待结果返回 */
    FOR_RESULT;

    @Nullable
    private Bundle bundle;
    private int requestCode;

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
