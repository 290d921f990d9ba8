package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

/**
 * Only checkUpdate has a view callback, onUpdateChecked; closeUpdateDialog reports nothing back to
 * the view.
 */
public interface SimpleActionContract {
    /*interactor*/
    interface Model extends Destroyable {

        //监测更新信息
        Observable<BaseResponseBean<Object>> checkUpdate();

        // 版本更新弹窗-外部关闭
        Observable<BaseResponseBean<Object>> closeUpdateDialog();

    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        void onUpdateChecked(Object object);

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        //检测更新
        void checkUpdate();
        // 版本更新弹窗-外部关闭
        void closeUpdateDialog();

    }


}
