/*
 * Loads the test report for the report view. loadTestReport subscribes to the interactor's
 * Observable and shows content loading when subscribed. On success it shows the content and sets
 * the TestReportBean, and on failure it shows the error state and a toast. The subscription goes
 * to addDisposable, and every view update goes through ifViewAttached.
 */
package com.cyvozo.children.parents.am.testcenter.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.TestReportBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class TestReportPresenter extends BasePresenter<TestReportContract.View, TestReportContract.Interactor> implements TestReportContract.Presenter {


    @Inject
    public TestReportPresenter(TestReportContract.Interactor interactor) {
        super(interactor);
    }



    @Override
    public void loadTestReport(boolean isRefresh) {
        addDisposable(mInteractor.fetchTestReport().doOnSubscribe(disposable
                -> showTestReportLoading(isRefresh, disposable))
                .subscribeWith(new ResponseObserver<TestReportBean>() {
                    @Override
                    protected void onSuccess(TestReportBean result) {
                        ifViewAttached(view1 -> {
                            view1.showContent();
                            view1.setData(result);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached(view1 -> {
                            view1.showError(e, isRefresh);
                            view1.toast(e.getMessage());
                        });

                    }
                }));
    }

    /**
     * Invoked through doOnSubscribe, so the loading state is requested before any response
     * arrives.
     */
    private void showTestReportLoading(boolean isRefresh, Disposable disposable) throws Exception {
        ifViewAttached(view1 -> view1.showLoading(isRefresh));
    }

}
