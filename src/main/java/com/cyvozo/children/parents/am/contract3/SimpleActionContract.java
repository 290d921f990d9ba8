package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

/**
 * checkUpdate reports back through onUpdateChecked and logout through onLogoutFinished.
 */
public interface SimpleActionContract {
    /*interactor*/
    interface Model extends Destroyable {

        //解绑推送信息
        Observable<BaseResponseBean<Object>> bindDeviceToken();

        // 退出登录
        Observable<BaseResponseBean<Object>> unbindDeviceToken();

    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        void onUpdateChecked(Object object);

        void onLogoutFinished();

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        //检测更新
        void checkUpdate();
        // 退出登录
        void logout();

    }


}
