/*
 * Provides a base fragment for MVP pages that inflates and binds its own root view, then runs the
 * init hooks once the host activity exists. Navigation, toolbar setup and the loading indicator
 * are handed to the host activity when it implements the matching interface, so a fragment inside
 * BaseMvpActivity uses that activity's animations and dialog. Visibility and lifecycle changes are
 * forwarded to a page-tracking observer and to analytics, and EventBus registration follows the
 * view's lifetime when enabled.
 */
package com.cyvozo.lib_common.base.ui;

import android.graphics.Point;
import android.graphics.Rect;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.base.mvp.MvpView;
import com.cyvozo.lib_common.base.mvp.NavigationView;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.track.event.ZMTrackFragmentObserver;

import javax.inject.Inject;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        implements NavigationView, MvpView {
    @Inject
    protected P mPresenter;// 在子类中通过注解MvpPresenter的子类可以直接使用

    /**
     * Returns the injected field, which is why initInjector runs before super.onCreate below.
     */
    @NonNull
    @Override
    public P createPresenter() {
        return mPresenter;
    }

    protected void logE(String msg) {
        Logger.e(this.getClass().getSimpleName() + "-->" + msg);
    }

    @Override
    public boolean isUseEventBus() {
        // Off by default, unlike activities; subclasses that subscribe override this.
        return false;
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

    private Unbinder unbinder;

    public Activity mActivity;
    public Context mContext;
    private View mRootView;

    protected View findViewById(@IdRes int id) {
        // Only valid after onCreateView has set mRootView; earlier calls throw a
        // NullPointerException.
        return mRootView.findViewById(id);
    }

    @Nullable
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hooks run here rather than in onCreateView, so the view is bound and the host
        // activity has finished onCreate.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initInjector();
        super.onCreate(savedInstanceState);
        // Created in onCreate, so visibility callbacks that arrive earlier find it null and are
        // skipped.
        mZMFragmentLifecycle = new ZMTrackFragmentObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = getActivity();
        // Inflates with no parent, so the root's own layout params from the XML are not applied
        // against the container.
        mRootView = View.inflate(mContext, attachLayoutRes(), null);
        unbinder = ButterKnife.bind(this, mRootView);
        if (isUseEventBus()) {
            // Registered per view and released in onDestroyView, so a fragment whose view is
            // rebuilt registers once per view.
            EventBusUtils.registerSubscriber(this);
        }
        return mRootView;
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
        super.onDestroy();
        if (null != unbinder)
            unbinder.unbind();
        if (mPresenter != null)
            mPresenter.destroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 导航
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void go2Next(@NonNull Class<? extends Activity> activity) {
        go2Next(activity, NavigationMode.CAN_BACK);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> activity, @NonNull NavigationMode flag) {
        // If the host does not implement NavigationView, navigation silently does nothing.
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).go2Next(activity, flag);
        }
    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isEnableHomeAsUp, String title) {
        ((NavigationView) getActivity()).initToolBar(toolbar, isEnableHomeAsUp, title);
    }

    @Override
    public void back2Pre() {
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).back2Pre();
        }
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
    public void showActionLoading() {
        // mActivity is set in onCreateView; before that it is null and the call does nothing.
        if (mActivity instanceof ActionLoadingView) {
            ((ActionLoadingView) mActivity).showActionLoading();
        }
    }

    @Override
    public void hideActionLoading() {
        if (mActivity instanceof ActionLoadingView) {
            ((ActionLoadingView) mActivity).hideActionLoading();
        }
    }

    private ZMTrackFragmentObserver mZMFragmentLifecycle;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards show and hide from fragment transactions, which do not trigger onResume or
        // onPause.
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mZMFragmentLifecycle != null) {
            // Forwards ViewPager style visibility, which can change while the fragment stays
            // resumed.
            mZMFragmentLifecycle.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same class name, so each resume opens one
        // analytics page session.
        AnalyticsUtils.onPageStart(mContext, this.getClass().getSimpleName());
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd(mContext, this.getClass().getSimpleName());
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onPause();
        }
    }

    /**
     * 触点是否落在子控件区域内，默认否
     */
    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }

}
