/*
 * Base fragment for Mosby load-content-error screens with a Dagger-injected presenter. onCreate
 * injects the presenter and creates a tracking observer. onCreateView inflates and binds the
 * layout, caches the host activity and optionally registers with EventBus, and onActivityCreated
 * then runs the initViews, initListener and initData hooks. Navigation, toolbar setup and the
 * action loading dialog are forwarded to the host activity when it implements the matching
 * interface, and otherwise do nothing. Lifecycle and visibility changes are forwarded to the
 * tracking observer and to analytics by hand.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.NavigationView;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.track.event.ZMTrackFragmentObserver;

import javax.inject.Inject;

/**
 * <p/>
 * 带有presenter的Fragment 基类
 * <p/>
 */

@SuppressWarnings({"unchecked", "SameParameterValue"})
public abstract class BaseMvpLceFragment<CV extends View, M, V extends LceView<M>, P extends MvpPresenter<V>> extends MvpLceFragment<CV, M, V, P> implements NavigationView, LceView<M> {

    // All four host references are set in onCreateView and stay null before it; the m-prefixed
    // fields hold the same values as the others.
    public Context context;
    public Context mContext;
    public Activity activity;
    public Activity mActivity;
    protected View rootView;
    @Inject
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public boolean isUseEventBus() {
        return false;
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


    /**
     * 设置 toolbar
     */
    @Override
    public void initToolBar(Toolbar toolbar, boolean isHomeAsUpEnabled, String title) {
        // Does nothing when the host activity is not a NavigationView.
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).initToolBar(toolbar, isHomeAsUpEnabled, title);
        }
    }

    /**
     * 设置fragment 页面转场效果
     *
     * @param cls 目标activity
     */
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @Override
    public void go2Next(@NonNull Class<? extends android.app.Activity> cls, @NonNull NavigationMode flag) {
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).go2Next(cls, flag);
        }
    }

    @Override
    public void back2Pre() {
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).back2Pre();
        }
    }

    /**
     * @param msg toast message
     */
    @Override
    public void toast(String msg) {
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
    public void go2Next(@NonNull Class<? extends android.app.Activity> cls) {
        go2Next(cls, NavigationMode.CAN_BACK);
    }

    protected void logE(String msg) {
        Logger.e(getClass().getSimpleName() + "-->" + msg);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView and the bound views are available to these hooks.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //依赖注入
        initInjector();
        // Injection must come before this call so that createPresenter returns the presenter when
        // Mosby asks for it.
        super.onCreate(savedInstanceState);
        // Created but not added to a lifecycle; the callbacks below forward each event to it.
        trackObserver = new ZMTrackFragmentObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.mContext = context;
        this.activity = getActivity();
        this.mActivity = activity;
        // With a null parent, layout_ attributes on the layout's root element are not applied.
        rootView = View.inflate(context, attachLayoutRes(), null);
        unbinder = ButterKnife.bind(this, rootView);
        if (isUseEventBus()) {
            EventBusUtils.registerSubscriber(this);
        }
        return rootView;
    }

    @Nullable
    public View getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public P createPresenter() {
        return presenter;
    }

    protected View findViewById(int resId) {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isUseEventBus()) {
            EventBusUtils.releaseSubscriber(this);
        }

    }

    @Override
    public void onDestroy() {
        // Views are unbound here rather than in onDestroyView, after super.onDestroy, and the
        // injected presenter is destroyed as well.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (presenter != null)
            presenter.destroy();
    }

    private ZMTrackFragmentObserver trackObserver;

    @Override
    public void onResume() {
        super.onResume();
        // Uses the context cached in onCreateView.
        AnalyticsUtils.onPageStart(context, getClass().getSimpleName());
        if (trackObserver != null) {
            trackObserver.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd(context, getClass().getSimpleName());
        if (trackObserver != null) {
            trackObserver.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check matters because setUserVisibleHint can be called before onCreate creates
        // the observer.
        if (trackObserver != null) {
            trackObserver.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (trackObserver != null) {
            trackObserver.onHiddenChanged(hidden);
        }
    }

    @Override
    public void showActionLoading() {
        // Delegates to the host cached in onCreateView; before that, or when the host is not an
        // ActionLoadingView, nothing happens.
        if (activity instanceof ActionLoadingView){
            ((ActionLoadingView) activity).showActionLoading();
        }
    }

    @Override
    public void hideActionLoading() {
        if (activity instanceof ActionLoadingView){
            ((ActionLoadingView) activity).hideActionLoading();
        }
    }



    // Fragments take no part in the activity's swipe-to-finish check.
    @Override
    public boolean inChild(android.graphics.Rect rect, android.graphics.Point point) {
        return false;
    }
}
