/*
 * Declares the MVP contract for the test report screen. A presenter loads the report, with
 * isRefresh telling the view which kind of load it is. A view shows a TestReportBean, and an
 * interactor fetches that bean as an Observable.
 */
package com.cyvozo.children.parents.am.testcenter.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.TestReportBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

public interface TestReportContract {

    interface Presenter extends MvpPresenter<View> {

        void loadTestReport(boolean isRefresh);

    }

    interface View extends MvpView, LceView<TestReportBean> {

    }

    interface Interactor extends Destroyable {
        Observable<BaseResponseBean<TestReportBean>> fetchTestReport();

    }
}
