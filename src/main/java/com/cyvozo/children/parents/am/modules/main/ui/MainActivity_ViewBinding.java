/*
 * Binds MainActivity's bottom tab bar, its background image, a mask view and seven tab items, from
 * either the window's decor view or a given root. unbind nulls all ten fields and throws if the
 * bindings were already cleared.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.tabbar.TabBar;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view covers the whole window, so the activity's content view has to be set
        // before this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Every lookup is required. A layout without any one of these ids throws here, so taking a
        // tab out of the layout also means taking out its field and its binding line.
        target.tbMainTab = Utils.findRequiredViewAsType(source, R.id.tb_main_tab, "field 'tbMainTab'", TabBar.class);
        target.ivBottomTabBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_bg, "field 'ivBottomTabBg'", ImageView.class);
        // Kept as a plain View with no cast, so any view type with this id is accepted.
        target.viewH5VideoMask = Utils.findRequiredView(source, R.id.viewH5VideoMask, "field 'viewH5VideoMask'");
        target.mTabItemHome = Utils.findRequiredViewAsType(source, R.id.ti_home, "field 'mTabItemHome'", TabItem.class);
        target.mTabItemAccompany = Utils.findRequiredViewAsType(source, R.id.ti_accompany, "field 'mTabItemAccompany'", TabItem.class);
        target.mTabItemZmKid = Utils.findRequiredViewAsType(source, R.id.ti_cyvozo_kid, "field 'mTabItemZmKid'", TabItem.class);
        target.mTabItemLesson = Utils.findRequiredViewAsType(source, R.id.ti_lesson, "field 'mTabItemLesson'", TabItem.class);
        target.mTabItemMe = Utils.findRequiredViewAsType(source, R.id.ti_my, "field 'mTabItemMe'", TabItem.class);
        target.mTabItemTestCourse = Utils.findRequiredViewAsType(source, R.id.ti_test_course, "field 'mTabItemTestCourse'", TabItem.class);
        target.mTabItemInteresting = Utils.findRequiredViewAsType(source, R.id.ti_interesting, "field 'mTabItemInteresting'", TabItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets the check above reject a repeated unbind.
        this.target = null;

        target.tbMainTab = null;
        target.ivBottomTabBg = null;
        target.viewH5VideoMask = null;
        target.mTabItemHome = null;
        target.mTabItemAccompany = null;
        target.mTabItemZmKid = null;
        target.mTabItemLesson = null;
        target.mTabItemMe = null;
        target.mTabItemTestCourse = null;
        target.mTabItemInteresting = null;
    }
}
