package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

//意见反馈
public interface SubmitContract {
    /*interactor*/
    interface Model extends Destroyable {


        //意见反馈
        Observable<BaseResponseBean<Object>> changePassword(String time, String oldPwd, String newPwd);


    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        void onFeedbackSubmitted(Object object);

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        /**
         * The three strings follow the model's order: time, oldPwd, newPwd. All are Strings, so
         * swapping them would go unnoticed at compile time.
         */
        void changePassword(String time, String oldPwd, String newPwd);

    }


}
