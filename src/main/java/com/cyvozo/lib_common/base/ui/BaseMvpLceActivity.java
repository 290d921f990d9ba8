/*
 * Base activity for Mosby load-content-error screens whose presenter comes from Dagger. onCreate
 * injects the presenter and runs the subclass hooks for layout, status bar, views, listeners and
 * data. It then adds a swipe-to-finish layout and registers with EventBus and a lifecycle tracking
 * observer, and onDestroy undoes each of these. Navigation goes through go2Next and back2Pre,
 * which pair each start or finish with a slide transition; the back key, the toolbar home button
 * and a completed swipe all end in back2Pre. getResources reapplies screen-size adaptation on
 * every call, using the orientation chosen in onCreate.
 */
package com.cyvozo.lib_common.base.ui;

import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.mvp.LceView;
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

import javax.inject.Inject;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 带有presenter的activity 基类
 */

@SuppressWarnings({"unchecked", "SameParameterValue"})
public abstract class BaseMvpLceActivity<CV extends View, M, V extends LceView<M>, P extends MvpPresenter<V>> extends MvpLceActivity<CV, M, V, P> implements NavigationView, SwipeFinishLayout.SwipeCloseListener, LceView<M> {
    // Created near the end of onCreate and nulled in onDestroy, so setEnableGesture and
    // setActivityFullScreen do nothing outside that window, including when called from initViews
    // or initListener.
    private SwipeFinishLayout swipeFinishLayout;
    // Fetched in onCreate; dispatchTouchEvent relies on it being set.
    private InputMethodManager inputMethodManager;
    @Inject
    protected P presenter;

    private Unbinder unbinder;

    // Wall-clock time taken at the very start of onCreate, before injection.
    protected long createTimeMillis = 0;


    // Orientation value that getResources passes to AdaptUtils; onCreate sets it from the current
    // configuration.
    private int adaptOrientation = Configuration.ORIENTATION_PORTRAIT;

    // True by default, so every subclass is registered in onCreate and released in onDestroy
    // unless it overrides this to return false; interfaceUpdate only receives events while
    // registered.
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        if (pullToRefresh) {
            return getResources().getString(R.string.net_exception);
        }
        return getString(R.string.fetch_data_fail);
    }

    @Override
    protected void showLightError(String msg) {
        toast(msg);
    }


    /* ================= 转场动画 ==================== */
    public final void anim2Next() {
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }


    /**
     * 设置 toolbar
     */
    @Override
    public void initToolBar(Toolbar toolbar, boolean isHomeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled);
    }


    /**
     * 设置activity 页面转场效果
     *
     * @param cls  目标activity
     * @param flag 跳转方式
     */
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @Override
    public void go2Next(@NonNull Class<? extends android.app.Activity> cls, @NonNull NavigationMode flag) {
        Intent intent = new Intent(this, cls);
        // The bundle lives on the shared enum constant, so it is copied into the intent and then
        // cleared; otherwise the next navigation with the same mode would carry these extras. The
        // request code is not cleared and stays on the constant.
        if (flag.getBundle() != null) {
            intent.putExtras(flag.getBundle());
            flag.setBundle(null);
        }

        switch (flag) {
            case CAN_BACK:
                startActivity(intent);
                anim2Next();
                break;
            case JUST_FINISH:
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                startActivityForResult(intent, flag.getRequestCode());
                anim2Next();
                break;
            case CLEAR_TOP:
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //跳转后清空之前的所有栈，作为当前任务栈
                startActivity(intent);
                anim2Next();
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void back2Pre() {
        // The transition is set after finish so that it applies to this activity's exit.
        finish();
        anim2Back();
    }

    /**
     * @param msg toast message
     */
    @Override
    public void toast(String msg) {
        // Messages StringUtils2 reports as empty are dropped instead of showing a blank toast.
        if (!StringUtils2.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    /**
     * @param msg toast message
     */
    @Override
    public void toastLong(String msg) {
        if (!StringUtils2.isEmpty(msg))
            ToastUtils.showLong(msg);
    }

    /**
     * just for back
     */
    @Override
    public final void go2Next(@NonNull Class<? extends android.app.Activity> cls) {
        go2Next(cls, NavigationMode.CAN_BACK);
    }


    protected void logE(String msg) {
        Logger.e(getClass().getSimpleName() + "-->" + msg);
    }

    /**
     * 拖动finish
     */
    private void addSwipeFinishLayout() {
        // Window background and status bar are made transparent here. Gestures start disabled, so
        // a subclass must call setEnableGesture(true) after this runs to allow swipe-to-finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeFinishLayout = new SwipeFinishLayout(this);
        swipeFinishLayout.setSwipeCloseListener(this);
        swipeFinishLayout.setSwipeToCloseLayoutAction(this);
        setEnableGesture(false);
    }

    /**
     * 滑动关闭回调
     */
    @Override
    public boolean onScrollToClose() {
        // Returning true lets the swipe close the screen; onCloseAction then finishes through
        // back2Pre.
        return true;
    }

    /**
     * 退出当前页面
     */
    @Override
    public void onCloseAction() {
        back2Pre();
    }

    /**
     * 触点是否落在子控件区域内，默认否
     */
    @Override
    public boolean inChild(Rect rect, Point point) {
        // Subclasses override this to report touch points that fall inside their own child views.
        return false;
    }

    /**
     * 开启或禁用滑动返回
     */
    protected void setEnableGesture(boolean enableGesture) {
        if (swipeFinishLayout != null) {
            swipeFinishLayout.setEnableGesture(enableGesture);
        }
    }


    /**
     * 设置Activity全屏 布局占满状态栏
     */
    public void setActivityFullScreen(boolean isFullScreen) {
        if (swipeFinishLayout != null) {
            swipeFinishLayout.setActivityFullScreen(isFullScreen);
        }
    }

    // The icon style follows isIconWhite, while both branches apply regionColor the same way.
    public void setStatusBar(boolean isIconWhite, int regionColor) {
        //statusBar 颜色
        if (isIconWhite) {
            StatusBarUtils.setStatusBarIconWhite(this);
            StatusBarUtils.setStatusBarColor(this, regionColor, 0);
        } else {
            StatusBarUtils.setStatusBarIconDark(this);
            StatusBarUtils.setStatusBarColor(this, regionColor, 0);
        }
    }

    /**
     * 是否需要设置statusBar   默认需要，可以通过单独子类重写该方法，控制需要不需要设置statusBar
     */
    protected boolean isSetStatusBar() {
        return true;
    }

    @NonNull
    @Override
    public P createPresenter() {
        // Returns the Dagger-injected field, which has a value only because onCreate calls
        // initInjector before super.onCreate, where Mosby's delegate asks for the presenter.
        return presenter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /** 触摸时隐藏软键盘 **/
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//获得当前获得焦点的View
            // Acts only on ACTION_DOWN and only when a focused view with a window token exists;
            // the event is still dispatched normally afterwards.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interfaceUpdate(InterfaceUpdateEvent interfaceUpdateEvent) {
        // Every registered activity receives the event, but only the one ActivityUtils reports as
        // on top hides its loading dialog.
        if (ActivityUtils.isTopActivity(getClass(), this)) {
            hideActionLoading();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    protected void makeAdapterLandScape() {
        // Stores 0, which getResources passes on to AdaptUtils.
        this.adaptOrientation = 0;
    }

    protected void makeAdapterPortrait() {
        this.adaptOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public Resources getResources() {
        // Activities implementing CancelAdapt get unmodified resources.
        if (this instanceof CancelAdapt) {
            return super.getResources();
        }

        // Adaptation is applied on every call, not once, using the current adaptOrientation and
        // this activity's CustomAdapt settings when it implements that interface.
        CustomAdapt customAdapt = this instanceof CustomAdapt ? (CustomAdapt) this : null;
        AdaptUtils.applyAdapt(super.getResources(), adaptOrientation, customAdapt);

        return super.getResources();
    }

    private void autoChooseSizeAdapter() {
        // This getResources call itself applies adaptation with the previous orientation value
        // before the new one is chosen.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            makeAdapterLandScape();
        } else {
            makeAdapterPortrait();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createTimeMillis = System.currentTimeMillis();
        //依赖注入
        initInjector();
        // Injection above must come before this call so that createPresenter returns a presenter
        // when Mosby creates it.
        super.onCreate(savedInstanceState);
        // The orientation is chosen before setContentView so the layout inflates with adapted
        // resources.
        autoChooseSizeAdapter();
        //setContentView
        setContentView(attachLayoutRes());

        //设置status bar
        if (isSetStatusBar())
            initStatusBar();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Bound after setContentView so ButterKnife finds the views; initViews and initListener
        // can then use the bound fields.
        unbinder = ButterKnife.bind(this);

        initViews();
        initListener();
        // Runs after initViews and initListener, so calls to setEnableGesture from those hooks
        // have no effect; initData is the first hook that can change gesture settings.
        addSwipeFinishLayout();
        initData();

        if (isUseEventBus()) {
            EventBusUtils.registerSubscriber(this);
        }

        // The observer is attached to the lifecycle here and detached again in onDestroy.
        trackObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(trackObserver);
    }


    public void initStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this);
        setStatusBar(false, Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: views are unbound, the swipe layout is emptied and its action
        // dropped, the presenter is destroyed, EventBus is released and the observer removed, all
        // before super.onDestroy.
        if (unbinder != null)
            unbinder.unbind();
        if (swipeFinishLayout != null) {
            swipeFinishLayout.removeAllViews();
            swipeFinishLayout.setSwipeToCloseLayoutAction(null);
            swipeFinishLayout = null;
        }
        if (presenter != null)
            presenter.destroy();
        if (isUseEventBus()) {
            EventBusUtils.releaseSubscriber(this);
        }

        ActivityCleaner.cleanActivity(this);

        if (trackObserver != null) {
            getLifecycle().removeObserver(trackObserver);
            trackObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // override default back behavior
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, so the framework's default back handling does not
            // run.
            back2Pre();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar home button, enabled through initToolBar, closes the screen the same way as
        // the back key.
        if (i == android.R.id.home) {
            back2Pre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEndPause(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        CustomAdapt customAdapt = this instanceof CustomAdapt ? (CustomAdapt) this : null;
        // Adaptation is reset before super.onResume, with this activity's CustomAdapt settings if
        // it has any.
        AdaptUtils.resetAdapt(getResources(), customAdapt);
        super.onResume();
        AnalyticsUtils.onPageStartResume(this, getClass().getSimpleName());
    }

    private ZMTrackActivityObserver trackObserver;

    @Override
    public void showActionLoading() {
        // The dialog is created once and reused by later calls; hideActionLoading dismisses it
        // only while it is showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
    }

    private LoadingDialog loadingDialog;

    @Override
    public void hideActionLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
