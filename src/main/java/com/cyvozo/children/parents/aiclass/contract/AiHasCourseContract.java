/*
 * Contract for the already-learned AI course list. The presenter's loadHasCourse pairs with the
 * interactor's fetchHasCourse, whose BaseResponseBean-wrapped AiHasCourseBean is meant for the
 * view's setData. The view extends LceView typed on that same bean, so one AiHasCourseBean carries
 * the whole screen's data.
 */
package com.cyvozo.children.parents.aiclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

/**
 * ai课堂
 * <p>Ai课堂已学列表接口提供</p>
 */
public interface AiHasCourseContract {

    interface AiHasCourseInteractor extends Destroyable{

        Observable<BaseResponseBean<AiHasCourseBean>> fetchHasCourse();
    }

    interface AiHasCourseView extends LceView<AiHasCourseBean>{
        void setData(AiHasCourseBean data);

    }

    interface AiHasCoursePresenter extends MvpPresenter<AiHasCourseView>{

        /**
         * 加载已学课程
         * @param pullToRefresh 是否刷新
         */
        void loadHasCourse(boolean pullToRefresh);
    }
}
