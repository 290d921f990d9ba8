package com.cyvozo.lib_common.base.interfacce;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyvozo.lib_common.base.ui.ActivityFlag;

/**
 * Life cycle steps and navigation of the data-binding screens (BaseMvvmActivity).
 */
public interface BaseInterface {

    int attachLayoutRes();

    void initInjector();

    void initViews();

    void initData();

    void initListener();

    void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title);

    boolean isUseEventBus();

    void go2Next(@NonNull Class<? extends Activity> cls);

    void go2Next(@NonNull Class<? extends Activity> cls, @NonNull ActivityFlag flag);

    void back2Pre();
}
