/*
 * Declares the class-center screen's three roles. The view shows the loaded center, a chosen
 * banner, a pre-test link and a subject-check result. The presenter drives loading, subject checks
 * and banner selection, and receives interactor results that it pushes into the view. The
 * interactor exposes two RxJava observables of wrapped server responses.
 */
package com.cyvozo.children.parents.am.o.e.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCheckBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

/**
 * 班级中心契约类
 */
public interface ClassCenterContract {

    /**
     * The LCE base supplies loading, content and error states with ClassCenterBean as the content
     * type, and setData is redeclared for that type.
     */
    interface ClassCenterView extends MvpView, LceView<ClassCenterBean> {

        void showPreTestUrl(String url);

        void showSubjectSelected(ClassCheckBean bean);

        void showBanner(ClassCenterBean.UnSelectedBannersBean selectedBanner);

        void showPreTest();

        void hideLoading();

        void showClassCenter(ClassCenterBean bean);

        @Override
        void setData(ClassCenterBean data);
    }

    interface ClassCenterPresenterApi extends MvpPresenter<ClassCenterView> {
        /**
         * 加载班级中心
         *
         * @param showLoading 是否在加载时显示加载状态
         */
        void loadClassCenter(boolean showLoading);

        /**
         * 检查科目是否已选班
         */
        void checkSubject(String code);

        /**
         * 展示已选择的横幅
         */
        void proceedWithBanner();

        void openPreTest();

        void selectBanner(ClassCenterBean.UnSelectedBannersBean item);
    }

    /**
     * Besides its two requests, each implementation must provide onDestroy from Destroyable.
     */
    interface ClassCenterInteractor extends Destroyable {

        Observable<BaseResponseBean<ClassCenterBean>> getClassCenter();


        Observable<BaseResponseBean<ClassCheckBean>> checkSubject(String code);
    }

}
