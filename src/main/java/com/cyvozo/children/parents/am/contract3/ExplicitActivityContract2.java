package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

//反显
public interface ExplicitActivityContract2 {
    /*interactor*/
    interface Model extends Destroyable {

        /**
         * The payload comes wrapped in BaseResponseBean, while showClassHourDetails takes
         * the bare CourseExplicitActivityBean.
         */
        Observable<BaseResponseBean<CourseExplicitActivityBean>> httpData();

    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        void showClassHourDetails(CourseExplicitActivityBean courseExplicitActivityBean);




    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        /**
         * Takes no arguments, so every input for the request has to be set up before this call.
         */
        void loadCourseActivity();

    }


}
