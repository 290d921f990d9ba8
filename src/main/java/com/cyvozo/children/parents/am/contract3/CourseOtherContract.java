/*
 * Declares a single-request flow for other people's course list. The model returns the whole list
 * of CourseOtherBean with no paging arguments, and the view receives it through setData.
 */
package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

//反显
public interface CourseOtherContract {
    /*interactor*/
    interface Model extends Destroyable {


        //查询其他人课程列表
        Observable<BaseResponseBean<List<CourseOtherBean>>> getCourseOther();

    }

    /*View in Mvp*/
    interface View2 extends MvpView {
        /** Stops the pull-to-refresh spinner. */
        void finishRefreshing();

        /**
         * Receives the full list at once, since the model query takes no page arguments.
         */
        void setData(List<CourseOtherBean> courseOtherBeans);


    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        void loadCourseData();
        void refreshCourseData();

    }


}
