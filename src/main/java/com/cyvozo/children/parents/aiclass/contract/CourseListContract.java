/*
 * Contract for the AI class weekly course directory. The presenter's loadCourseList pairs with the
 * interactor's fetchCourseList, whose list of AiHasCourseBean.AiCourseItem entries is meant for
 * the view's setData.
 */
package com.cyvozo.children.parents.aiclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;

/**
 * ai课堂
 */
public interface CourseListContract {

    interface CourseListInteractor extends Destroyable{

        /**
         * Items reuse the AiCourseItem type nested in the already-learned course bean, so both
         * contracts share one item model.
         */
        Observable<BaseResponseBean<List<AiHasCourseBean.AiCourseItem>>> fetchCourseList();
    }

    interface CourseListView extends LceView<List<AiHasCourseBean.AiCourseItem>>{
        void setData(List<AiHasCourseBean.AiCourseItem> list);

    }

    interface CourseListPresenter extends MvpPresenter<CourseListView>{

        /**
         *周目录列表
         * @param pullToRefresh 是否刷新
         */
        void loadCourseList(boolean pullToRefresh);
    }
}
