package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

//账号及安全
public interface AccountContract {
    /*interactor*/
    interface Model extends Destroyable {

        Observable<BaseResponseBean<Object>> bindDeviceToken();

        Observable<BaseResponseBean<Object>> getVerifyCode();

        Observable<BaseResponseBean<Object>> cancelAccount(String verifyCode);

    }

    /*View in Mvp*/
    interface View2 extends MvpView {

    /**
     * The behaviour check and cancelAccount each report through their own callback.
     */
    void onVerifyCodeSent(Object object);

    void onCancelAccountResult(Object object);

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

    void bindDeviceToken();

    /**
     * There is no matching view callback for requestVerifyCode.
     */
    void requestVerifyCode();

    void cancelAccount(String verifyCode);

    /**
     * The caller supplies the GeetestManager.
     */
    void validateBehavior(GeetestManager sHelper);
}


}
