package com.cyvozo.lib_common.base.mvp;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyvozo.lib_common.base.ui.NavigationMode;

/**
 * Screen life cycle steps and page navigation shared by the base activities and fragments.
 */
public interface NavigationView {

    /** Layout resource the screen inflates. */
    int attachLayoutRes();

    void initInjector();

    void initViews();

    void initListener();

    void initData();

    void initToolBar(Toolbar toolbar, boolean isAsHomeUp, String title);

    boolean isUseEventBus();

    boolean inChild(Rect rect, Point point);

    void go2Next(@NonNull Class<? extends Activity> clazz);

    void go2Next(@NonNull Class<? extends Activity> clazz, NavigationMode flag);

    void back2Pre();
}
