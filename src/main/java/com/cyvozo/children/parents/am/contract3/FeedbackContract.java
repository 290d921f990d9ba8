/*
 * Declares a load, content and error flow for one FeedbackBean. The model fetches it, the view
 * shows it through LceView, and the presenter loads it and also hands out a FeedbackInfo on
 * request.
 */
package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackInfo;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

//客服
public interface FeedbackContract {
    /*interactor*/
    interface Model extends Destroyable {


        Observable<BaseResponseBean<FeedbackBean>> getFeedback();

    }

    /*View in Mvp*/
    interface View2 extends LceView<FeedbackBean> {


    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        void loadFeedback(boolean viaPullRefresh);

        /**
         * Returns a value directly instead of through the view.
         */
        FeedbackInfo getFeedbackInfo();


    }


}
