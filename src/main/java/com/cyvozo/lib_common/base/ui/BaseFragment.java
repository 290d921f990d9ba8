/*
 * Base fragment that inflates its layout, binds views with ButterKnife, and runs initViews,
 * initListener and initData from onViewCreated. Navigation and the loading indicator are delegated
 * to the host activity when it implements NavigationView or ActionLoadingView; otherwise those
 * calls do nothing. Pause, resume, hidden and visibility changes are forwarded to a tracking
 * observer, and pause and resume also report analytics page end and start under the class's simple
 * name.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.base.mvp.NavigationView;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.track.event.ZMTrackFragmentObserver;

/**
 * Description: 基类Fragment 初始化过程
 */

public abstract class BaseFragment extends Fragment implements NavigationView, ActionLoadingView {

    /**
     * Set in onAttach by casting the context, which throws ClassCastException if the context is
     * not an Activity.
     */
    protected Activity mActivity;

    private ZMTrackFragmentObserver mZMFragmentLifecycle;
    private Unbinder unbinder;

    @Override
    public void back2Pre() {
        // Does nothing when the host activity is not a NavigationView.
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).back2Pre();
        }
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz) {
        go2Next(clazz, NavigationMode.CAN_BACK);
    }

    public void hideActionLoading() {
        // Does nothing unless the host activity implements ActionLoadingView.
        if (mActivity instanceof ActionLoadingView) {
            ((ActionLoadingView) mActivity).hideActionLoading();
        }
    }

    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isAsHomeUp, String title) {

    }

    @Override
    public void initViews() {

    }

    /**
     * 不需要初始化依赖注入，请忽略此方法
     */
    @Override
    public void initInjector() {

    }

    public boolean isUseEventBus() {
        // Off by default; when overridden to true, registration happens in onCreateView and
        // release in onDestroyView.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate; callbacks that can arrive earlier, such as setUserVisibleHint,
        // check it for null.
        mZMFragmentLifecycle = new ZMTrackFragmentObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view receives no LayoutParams from a parent at
        // inflation time.
        View view = inflater.inflate(attachLayoutRes(), null);
        //ButterKnife 绑定
        this.unbinder = ButterKnife.bind(this, view);

        //注册事件订阅者
        if (isUseEventBus()) EventBusUtils.registerSubscriber(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The subscriber is released and the views unbound before super.onDestroyView, mirroring
        // the order used in onCreateView.
        if (isUseEventBus()) EventBusUtils.releaseSubscriber(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses mActivity, which is set in onAttach before the fragment can pause.
        AnalyticsUtils.onPageEnd(mActivity, getClass().getSimpleName());
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart(mActivity, getClass().getSimpleName());
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.onResume();
        }
    }

    /**
     * 将所有的初始化工作全部都在这个方法里面进行，界面就只处理业务UI相关的操作
     *
     * @param view               初始化的界面View
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the init hooks can use bound fields.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded only after onCreate has made the observer; earlier calls are not passed on.
        if (mZMFragmentLifecycle != null) {
            mZMFragmentLifecycle.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void showActionLoading() {
        if (mActivity instanceof ActionLoadingView) {
            ((ActionLoadingView) mActivity).showActionLoading();
        }
    }

    @Override
    public void toast(String msg) {
        if (StringUtils2.isEmpty(msg)) return;
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {
        if (StringUtils2.isEmpty(msg)) return;
        ToastUtils.showLong(msg);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz, @NonNull NavigationMode flag) {
        // Does nothing when the host activity is not a NavigationView; otherwise the host's
        // animations and flags apply.
        if (getActivity() instanceof NavigationView) {
            ((NavigationView) getActivity()).go2Next(clazz, flag);
        }
    }

    /**
     * 触点是否落在子控件区域内，默认否
     */
    @Override
    public boolean inChild(Rect rect, Point point) {
        // Returns false by default, meaning no touch point is treated as inside a child.
        return false;
    }

}
