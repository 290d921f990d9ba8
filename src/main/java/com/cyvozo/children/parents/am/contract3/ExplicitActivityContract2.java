package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import f.c.b0;

//反显
public interface ExplicitActivityContract2 {
    /*interactor*/
    interface Model extends Destroyable {

        /**
         * The payload comes wrapped in BaseResponseBean, while showCourseExplicitActivity takes
         * the bare CourseExplicitActivityBean.
         */
        b0<BaseResponseBean<CourseExplicitActivityBean>> getCourseExplicitActivity();

    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        void showCourseExplicitActivity(CourseExplicitActivityBean courseExplicitActivityBean);




    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        /**
         * Takes no arguments, so every input for the request has to be set up before this call.
         */
        void loadCourseExplicitActivity();

    }


}
