/*
 * Base activity that runs a fixed setup order in onCreate: injection hook, size-adaptation
 * orientation from the current configuration, layout, status bar, ButterKnife binding, init hooks,
 * optional swipe-to-close layout, data, EventBus registration and a lifecycle tracking observer.
 * onDestroy releases the binding, swipe layout, EventBus subscription, loading dialog and observer
 * before calling super. getResources reapplies size adaptation on every call unless the activity
 * implements CancelAdapt. Every navigation path pairs startActivity or finish with the slide
 * animations, and the back key, home button and swipe close all end in back2Pre. One LoadingDialog
 * is created lazily and reused.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.base.mvp.NavigationView;
import com.cyvozo.lib_common.event.InterfaceUpdateEvent;
import com.cyvozo.lib_common.util.ActivityCleaner;
import com.cyvozo.lib_common.util.ActivityUtils;
import com.cyvozo.lib_common.util.AdaptUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.StatusBarUtils;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;
import com.cyvozo.lib_common.widgt.swipe.SwipeFinishLayout;
import com.cyvozo.track.event.ZMTrackActivityObserver;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 基类Activity 生命周期及基础功能的初始化
 * 沉浸式状态栏，状态栏图标颜色改变
 * 加入滑动关闭的效果
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationView, SwipeFinishLayout.SwipeCloseListener, ActionLoadingView {

    /**
     * Wall-clock milliseconds taken at the very start of onCreate, before injection or layout.
     */
    protected long pageEnterTime = 0;
    private Unbinder bind;
    private SwipeFinishLayout mSwipeToCloseLayout;
    /**
     * Fetched in onCreate and used by dispatchTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager manager;
    /**
     * Read by getResources; starts as portrait, so any getResources call before
     * autoChooseSizeAdapter runs adapts as portrait.
     */
    private int mAdapterOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Created on the first showActionLoading, reused afterwards, and dismissed and nulled in
     * onDestroy.
     */
    private LoadingDialog loading;
    private ZMTrackActivityObserver trackerObserver;//统一埋点观察者

    /**
     * overridePendingTransition only affects the transition just started, so this is called right
     * after finish or startActivity.
     */
    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    public final void anim2Next() {
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    /**
     * 添加右滑finish的layout
     */
    private void addSwipeFinishLayout() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is made transparent only on API 21 and up, where
            // Window.setStatusBarColor exists.
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // ColorDrawable(0) is fully transparent, so the window paints no background of its own
        // behind the swipe layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mSwipeToCloseLayout = new SwipeFinishLayout(this);
        mSwipeToCloseLayout.attachToActivity(this);
        mSwipeToCloseLayout.setSwipeToCloseLayoutAction(this);
        // Swipe gestures start disabled; a subclass must call setEnableGesture(true) to allow
        // swipe-to-close.
        setEnableGesture(false);
    }

    @Override
    public void back2Pre() {
        // finish comes first so anim2Back's transition applies to this activity's exit.
        finish();
        anim2Back();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN hides the keyboard, and every event still goes to super, so the touch
        // reaches its target view as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下时隐藏软键盘
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (v != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Activities implementing CancelAdapt get the resources without any size adaptation.
        if (this instanceof CancelAdapt) {
            return super.getResources();
        }

        // When the activity implements CustomAdapt it is passed to AdaptUtils; otherwise null is
        // passed. Adaptation uses mAdapterOrientation and runs on every getResources call.
        CustomAdapt customAdapt = null;
        if (this instanceof CustomAdapt) {
            customAdapt = (CustomAdapt) this;
        }

        //做自定义适配切换
        AdaptUtils.adaptResources(super.getResources(), mAdapterOrientation, customAdapt);
        return super.getResources();
    }

    /*
     * 普通的跳转，可返回
     * */
    @Override
    public final void go2Next(@NonNull Class<? extends Activity> clazz) {
        // The one-argument form always uses CAN_BACK, which keeps this activity on the stack.
        go2Next(clazz, NavigationMode.CAN_BACK);
    }

    public void hideActionLoading() {
        // Calling this when no dialog was ever created or it is already hidden does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * 初始化状态栏模式
     * **/
    protected void initStatusBar() {
        StatusBarUtils.setDefaultMode(this);
        // Default look: dark status bar icons on a white background.
        setStatusBar(false, Color.WHITE);
    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isAsHomeUp, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar on the line above has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isAsHomeUp);
    }

    /**
     * Delivered on the main thread; only the activity that ActivityUtils reports as top hides its
     * loading dialog, and the others leave theirs as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interfaceUpdate(InterfaceUpdateEvent event) {
        if (ActivityUtils.isTopActivity(this.getClass(), this)) {
            hideActionLoading();
        }
    }

    protected void logE(String msg) {
        // Prefixes the log line with the subclass's simple name, e.g. "LoginActivity-->msg".
        Logger.e(getClass().getSimpleName() + "-->" + msg);
    }

    protected void makeAdapterLandScape() {
        mAdapterOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected void makeAdapterPortrait() {
        mAdapterOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onCloseAction() {
        // Swipe close takes the same path as the back key, so it finishes with the back animation.
        back2Pre();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initInjector runs before super.onCreate and before the layout exists, so overrides must
        // not touch views.
        pageEnterTime = System.currentTimeMillis();
        initInjector();
        super.onCreate(savedInstanceState);

        //做自定义适配切换
        autoChooseSizeAdapter();

        // The layout id comes from the subclass through attachLayoutRes; ButterKnife binding below
        // depends on this content view.
        setContentView(attachLayoutRes());
        if (isSetStatusBar()) initStatusBar();

        // Must be set before the first touch arrives, because dispatchTouchEvent uses manager
        // without a null check.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //Butter Knife注解
        bind = ButterKnife.bind(this);

        //进行控件的初始化、监听绑定等操作
        initViews();
        // initViews and initListener run after ButterKnife binding, so bound view fields are
        // usable; the swipe layout is attached after them, and initData runs last.
        initListener();

        //设置手势滑动挂载
        if (isAddSwipeBackLayout()) addSwipeFinishLayout();

        //初始化数据
        initData();

        //注册事件订阅者
        if (isUseEventBus()) EventBusUtils.registerSubscriber(this);

        // Added to the lifecycle here and removed in onDestroy before super.onDestroy.
        trackerObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(trackerObserver);
    }

    private void autoChooseSizeAdapter() {
        // This goes through the overridden getResources, which adapts as portrait at this point
        // because the orientation field has not been chosen yet. Landscape selects landscape
        // adaptation; any other value falls back to portrait.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            makeAdapterLandScape();
        } else {
            makeAdapterPortrait();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.bind != null) bind.unbind();
        if (null != mSwipeToCloseLayout) {
            mSwipeToCloseLayout.removeAllViews();
            mSwipeToCloseLayout.setSwipeToCloseLayoutAction(null);
            mSwipeToCloseLayout = null;
        }
        // Releases only when isUseEventBus is true; an override must return the same value as in
        // onCreate so registration and release stay paired.
        if (isUseEventBus()) EventBusUtils.releaseSubscriber(this);
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }

        ActivityCleaner.clear(this);
        if (trackerObserver != null) {
            getLifecycle().removeObserver(trackerObserver);
            trackerObserver = null;
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to back2Pre. Every other key returns false without
        // calling super, so the activity reports it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Pre();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated like back.
        if (item.getItemId() == android.R.id.home) {
            back2Pre();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page named by the subclass's simple name; onResume starts the same
        // name.
        AnalyticsUtils.onPageEndPause(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        // Size adaptation is refreshed before super.onResume, with the activity passed as
        // CustomAdapt only when it implements it.
        CustomAdapt customAdapt = null;
        if (this instanceof CustomAdapt) {
            customAdapt = (CustomAdapt) this;
        }

        //做自定义适配切换
        AdaptUtils.refreshResources(this.getResources(), customAdapt);


        super.onResume();
        AnalyticsUtils.onPageStartResume(this, this.getClass().getSimpleName());
    }

    /* 是否设置Activity全屏 */
    public void setActivityFullScreen(boolean isFullScreen) {
        // Does nothing when isAddSwipeBackLayout returned false and no swipe layout exists.
        if (null != mSwipeToCloseLayout) {
            mSwipeToCloseLayout.setActivityFullScreen(isFullScreen);
        }
    }

    /**
     * 是否设置滑动返回
     */
    protected void setEnableGesture(boolean enableGesture) {
        if (null != mSwipeToCloseLayout) {
            mSwipeToCloseLayout.setEnableGesture(enableGesture);
        }
    }

    /**
     * 设置状态栏样式以及颜色（是否有状态栏）
     */
    public void setStatusBar(boolean isIconWhite, int bgColor) {
        // Both branches set the same background color; only the icon tint differs.
        if (isIconWhite) {
            StatusBarUtils.setIconWhite(this);
            StatusBarUtils.setColor(this, bgColor, 0);
        } else {
            StatusBarUtils.setIconDark(this);
            StatusBarUtils.setColor(this, bgColor, 0);
        }
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }

    @Override
    public void initInjector() {
        // 初始化依赖注入（presenter）等 子类需要时重写
    }

    /**
    为子类提供初始化父类控件的监听器
     * **/
    @Override
    public void initListener() {

    }

    /**
     * 为子类提供初始化父类控件（toolbar等）的方法
     */
    @Override
    public void initViews() {

    }

    /**
     * 是否接入滑动返回框架
     */
    protected boolean isAddSwipeBackLayout() {
        // True by default, so every subclass gets the swipe layout unless it overrides this.
        return true;
    }

    /**
     * 是否修改系统状态栏
     */
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    public boolean isUseEventBus() {
        // True by default; EventBus registration succeeds because this class declares the
        // @Subscribe method interfaceUpdate.
        return true;
    }

    @Override
    public boolean onScrollToClose() {
        return true;
    }

    @Override
    public void showActionLoading() {
        // Lazily created once and reused on later calls.
        if (loading == null) {
            loading = LoadingDialog.create(this);
        }
        loading.show();
    }

    @Override
    public void toast(String msg) {
        // Messages that StringUtils2.isEmpty rejects are dropped without a toast.
        if (StringUtils2.isEmpty(msg)) return;
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {
        if (StringUtils2.isEmpty(msg)) return;
        ToastUtils.showLong(msg);
    }

    /**
     * 跳转到其他的 Activity
     *
     * @param flag 枚举，跳转标记
     */
    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz, NavigationMode flag) {
        Intent intent = new Intent(this, clazz);
        // NavigationMode is an enum, so its bundle sits on a shared constant. Resetting it after
        // copying keeps these extras from being attached to the next navigation that uses the same
        // mode.
        if (flag.getBundle() != null) {
            intent.putExtras(flag.getBundle());//添加data
            flag.setBundle(null);//reset bundle.
        }

        switch (flag) {
            case CAN_BACK:
                startActivity(intent);
                anim2Next();
                break;
            // Starts the target, then finishes this activity, so back does not return here.
            case JUST_FINISH:
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case CLEAR_TOP:
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                // starting the target; finish then ends this one too.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈，在新任务中启动
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                // The request code comes from the flag, and the result arrives in onActivityResult
                // of this activity.
                startActivityForResult(intent, flag.getRequestCode());
                anim2Next();
                break;
        }
    }
}
