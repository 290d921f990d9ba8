/*
 * Declares the model, view and presenter roles for a paged course list. The model returns one page
 * of CourseExplicitBean items per call, chosen by inputType and tabType together with page and
 * size. The view shows the list through LceView. The presenter takes the two type values through
 * setters and offers refresh and loadMore.
 */
package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

//课程详情
public interface CourseExplicitContract {
    /*interactor*/
    interface Model extends Destroyable {

        // 课程列表查询
        Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> getCourseExplicit(int inputType, int page, int size, int tabType);

    }

    /*View in Mvp*/
    interface View2 extends MvpView, LceView<List<CourseExplicitBean>> {

        void hideLoading();
    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {
        void setInputType(int inputType);

        //回显的状态值
        void setTabType(int tabType);


        void refresh(boolean viaPullRefresh);

        void loadMore(boolean viaPullRefresh);
    }


}
