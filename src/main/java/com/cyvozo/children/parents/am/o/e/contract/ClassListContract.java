/*
 * Declares the class-list screen's view, presenter and interactor. The interactor fetches paged
 * class lists filtered by gender, schedule and plan, along with filter options and a feedback
 * record that holds teacher phone numbers, and it submits a class choice. The presenter keeps
 * paging, filter and selection state and calls back into the view. The view shows a list of
 * ClassBean through the LCE states, plus dialogs, empty states and error screens.
 */
package com.cyvozo.children.parents.am.o.e.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface ClassListContract {

    interface ClassListInteractor extends Destroyable {

        /**
         * classId, pkgType and type come from the chosen ClassBean, while subjectCode comes from
         * the banner that opened the list.
         */
        Observable<BaseResponseBean<ClassBean>> selectClass(int classId, int pkgType,String subjectCode, int type);

        Observable<BaseResponseBean<FeedbackBean>> getFeedback();

        Observable<BaseResponseBean<List<ClassFilterBean>>> getFilters(String code);

        /**
         * A null gender, time or planId is sent when that filter is unset, and pageNo counts from
         * 1.
         */
        Observable<BaseResponseBean<CommonList<ClassBean>>> getClassList(String gender, int pageNo, String subjectCode, String time, String planId);

    }

    interface ClassListPresenterApi extends MvpPresenter<ClassListView> {
        void setBanner(ClassCenterBean.UnSelectedBannersBean item);

        void openSelectedClass();

        void selectClass();

        void filterBySchedule(String key, String value);

        void toggleClass(int position);

        void refresh(boolean showLoading);

        void contactTeacher();

        void filterByGender(int position);

        void loadMore(boolean showLoading);

        void loadFilters(String code);
    }


    interface ClassListView extends MvpView, LceView<List<ClassBean>> {

        /**
         * isFrom is handed back unchanged from the banner that opened the list.
         */
        void onClassSelected(ClassBean item, int isFrom);

        void openClassDetail(ClassBean item);

        void setRefreshing(boolean refreshing);

        void setLoadMoreEnabled(boolean isEnable);

        void showNoMoreData();

        void showCallDialog(String mobile);

        void showFilters(List<ClassFilterBean> beans);

        void showPlanExpired(String errMsg);

        void showNotEnrolled(String subjectCode);

        /**
         * The presenter passes 4 when the first page is empty with no filter set, and 0 for any
         * other empty result.
         */
        void showEmptyState(int type);

        void setTitle(String title);

        void showError(String message);
    }
}
