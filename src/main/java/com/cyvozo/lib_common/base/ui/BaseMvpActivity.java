/*
 * Provides a base screen for the MVP activities. onCreate injects the presenter, adapts resources
 * to the current orientation, inflates and binds the layout, runs the subclass hooks, wraps the
 * page in a swipe-to-close layout and registers with EventBus and page tracking; onDestroy undoes
 * these steps in roughly the reverse order. Forward navigation and going back always pair the
 * activity change with fixed transition animations. Toasts, a lazily created loading dialog and
 * hiding the keyboard on a tap outside are shared by all subclasses.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.mvp.MvpView;
import com.cyvozo.lib_common.base.mvp.NavigationView;
import com.cyvozo.lib_common.event.InterfaceUpdateEvent;
import com.cyvozo.lib_common.util.ActivityCleaner;
import com.cyvozo.lib_common.util.ActivityUtils;
import com.cyvozo.lib_common.util.AdaptUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.lib_common.widgt.StatusBarUtils;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;
import com.cyvozo.lib_common.widgt.swipe.SwipeFinishLayout;
import com.cyvozo.track.event.ZMTrackActivityObserver;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements NavigationView, SwipeFinishLayout.SwipeCloseListener, MvpView {

    /**
     * Set as the first step of onCreate, so subclasses can measure time spent on the page from
     * before injection and layout.
     */
    protected long pageEnterTime = 0L;

    protected void logE(String msg) {
        Logger.e(this.getClass().getSimpleName() + "-->" + msg);
    }

    protected boolean isSetStatusBar() {
        return true;
    }

    protected void initStatusBar() {
        StatusBarUtils.translucentStatusBar(this);
        // Passes -1 through as the colour id unchanged, with dark icons, after the translucent
        // call.
        setStatusBar(false, -1);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }//根据是否使用EventBus

    @Override
    public boolean inChild(Rect currentFocus, Point point) {
        return false;
    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isEnableHomeAsUp, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar, so this order must stay.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isEnableHomeAsUp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow ends the page through back2Pre, so it gets the same back animation
        // as the hardware back key.
        if (id == android.R.id.home) {
            back2Pre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void back2Pre() {
        finish();
        // overridePendingTransition only affects the transition just requested, so it has to
        // follow finish.
        anim2Back();
    }

    @Override
    public void toast(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void toastLong(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public final void go2Next(@NonNull Class<? extends Activity> activity) {
        go2Next(activity, NavigationMode.CAN_BACK);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> activity, NavigationMode flag) {
        final Intent intent = new Intent(this, activity);

        // NavigationMode is switched on as an enum, so its bundle lives on a shared constant; it
        // is copied into this intent and cleared so the next go2Next with the same mode does not
        // reuse the extras.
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
            case CLEAR_TOP:
                // NEW_TASK plus CLEAR_TASK removes every activity in the task, so the target
                // becomes the only screen; finishing this one as well covers the case where it
                // survives.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                // The request code also comes from the enum constant, so callers set it on
                // FOR_RESULT just before this call.
                startActivityForResult(intent, flag.getRequestCode());
                anim2Next();
                break;
            default:
                break;
        }
    }

    public final void anim2Next() {
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    private SwipeFinishLayout mSwipeToCloseLayout;
    private int mAdapterOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 滑动返回关闭页面开关
     *
     * @param enabled
     */
    protected void setEnableGesture(boolean enabled) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setEnableGesture(enabled);
        }
    }

    protected void makeAdapterLandScape() {
        // Stores 0 rather than a Configuration constant; getResources passes this value to
        // AdaptUtils.adaptResources as the orientation.
        mAdapterOrientation = 0;
    }

    protected void makeAdapterPortrait() {
        mAdapterOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置页全屏
     */
    public void setActivityFullScreen(boolean isFullScreen) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setActivityFullScreen(isFullScreen);
        }
    }

    @Override
    public boolean onScrollToClose() {
        // Always allows the swipe to close the page once gestures are enabled.
        return true;
    }

    @Override
    public void onCloseAction() {
        back2Pre();
    }

    /**
     * 给当前Activity添加滑动返回关闭功能
     */
    private void addSwipeFinishLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A transparent status bar and window background let the previous activity show
            // through while the page is dragged away.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeToCloseLayout = new SwipeFinishLayout(this);
        mSwipeToCloseLayout.setCloseListener(this);
        mSwipeToCloseLayout.setSwipeToCloseLayoutAction(this);
        // The gesture starts disabled, so subclasses must opt in through setEnableGesture.
        setEnableGesture(false);//是否可以滑动返回
    }

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageEnterTime = System.currentTimeMillis();
        // createPresenter only returns the injected field, so injection must happen before
        // super.onCreate, where the Mosby base asks for the presenter.
        initInjector();
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with resources scaled for the current
        // orientation.
        autoChooseSizeAdapter();
        setContentView(attachLayoutRes());
        if (isSetStatusBar()) {
            initStatusBar();
        }
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        bind = ButterKnife.bind(this);
        initViews();
        initListener();

        //滑动返回
        addSwipeFinishLayout();
        initData();

        if (isUseEventBus()) {
            // Registration comes after initData, so events posted while the data is first loaded
            // are not delivered to this page.
            EventBusUtils.registerSubscriber(this);
        }

        //埋点
        trackerObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(trackerObserver);
    }

    /**
     * 子类初始化布局控件
     */
    @Override
    public void initViews() {
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
    }

    private InputMethodManager manager;
    //ActionLoadingDialog
    private LoadingDialog loading;

    @Override
    public void showActionLoading() {
        // The dialog is created once and reused; later calls only show it again.
        if (loading == null) {
            loading = LoadingDialog.create(this);
        }
        loading.show();
    }

    @Override
    public void hideActionLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it always goes through back2Pre and its animation instead of
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Pre();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否点击Editor外隐藏键盘
     *
     * @return
     */
    public boolean isClickOtherHideSoftInput() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN of a gesture hides the keyboard; the event is always passed
        // on, so the tapped view still gets it and can take focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isClickOtherHideSoftInput()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // manager is set in onCreate; the window token check skips views that are not
                // attached.
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEndPause(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        // Resources are re-adapted before super.onResume so the page is scaled correctly again
        // after returning from another screen.
        AdaptUtils.refreshAdapt(getResources(), this instanceof CustomAdapt ? (CustomAdapt) this : null);
        super.onResume();
        AnalyticsUtils.onPageStartResume(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, while the views, presenter and lifecycle are still
        // usable.
        if (bind != null) {
            bind.unbind();
        }
        if (mSwipeToCloseLayout != null) {
            // Dropping the child views and the action reference lets the layout stop holding on to
            // this activity.
            mSwipeToCloseLayout.removeAllViews();
            mSwipeToCloseLayout.setSwipeToCloseLayoutAction(null);
            mSwipeToCloseLayout = null;
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (isUseEventBus()) {
            EventBusUtils.releaseSubscriber(this);
        }
        if (mCompleteDialog != null) {
            mCompleteDialog.dismiss();
            mCompleteDialog = null;
        }

        ActivityCleaner.clean(this);

        if (trackerObserver != null) {
            getLifecycle().removeObserver(trackerObserver);
            trackerObserver = null;
        }

        super.onDestroy();
    }

    @Inject
    protected P mPresenter;// 在子类中通过注解MvpPresenter的子类可以直接使用

    @NonNull
    @Override
    public P createPresenter() {
        // Returns the Dagger-injected instance, so it is null if initInjector does not inject this
        // field.
        return mPresenter;
    }

    private void autoChooseSizeAdapter() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            makeAdapterLandScape();
        } else {
            makeAdapterPortrait();
        }
    }

    private ZMTrackActivityObserver trackerObserver;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interfaceUpdate(InterfaceUpdateEvent event) {
        // Every subscribed activity receives the event, but only the one on top hides its loading
        // dialog.
        if (ActivityUtils.isTopActivity(this.getClass(), this)) {
            hideActionLoading();
        }
    }

    @Override
    public Resources getResources() {
        // Pages marked CancelAdapt get the plain resources; every other page is re-adapted on each
        // call, with the stored orientation and its own CustomAdapt settings if it has any.
        if (this instanceof CancelAdapt) {
            return super.getResources();
        } else {
            AdaptUtils.adaptResources(super.getResources(), mAdapterOrientation, this instanceof CustomAdapt ? (CustomAdapt) this : null);
            return super.getResources();
        }
    }

    private CustomDialog mCompleteDialog;

    /**
     * 状态栏字体颜色
     *
     * @param IsIconWhite true:白色 false:黑色
     * @param drawableId  状态栏颜色
     */
    public void setStatusBar(boolean IsIconWhite, int drawableId) {
        // Both branches set the bar colour the same way; only the icon mode differs.
        if (IsIconWhite) {
            StatusBarUtils.setLightIconMode(this);
            StatusBarUtils.setStatusBarColor(this, drawableId, 0);
        } else {
            StatusBarUtils.setDarkIconMode(this);
            StatusBarUtils.setStatusBarColor(this, drawableId, 0);
        }
    }
}
