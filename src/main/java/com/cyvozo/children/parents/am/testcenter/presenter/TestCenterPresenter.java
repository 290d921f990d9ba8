/*
 * Drives the test center view from the interactor's four requests. Each public method subscribes
 * to one Observable and shows a loading state in doOnSubscribe. It hands the subscription to
 * addDisposable and updates the view from a ResponseObserver through ifViewAttached. Grade checks
 * and subject loading use the action loading indicator, while the test center page uses the
 * content loading state with isRefresh. checkGradeBySubject leads into loadGradeSubjects when the
 * grade is not yet confirmed.
 */
package com.cyvozo.children.parents.am.testcenter.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.CheckGradeResult;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class TestCenterPresenter extends BasePresenter<TestCenterContract.View, TestCenterContract.Interactor> implements TestCenterContract.Presenter {

    @Inject
    public TestCenterPresenter(TestCenterContract.Interactor interactor) {
        super(interactor);
    }

    @Override
    public void checkGrade(String gradeCode, String subjectCode) {
        addDisposable(mInteractor.checkGrade(gradeCode, subjectCode).doOnSubscribe(disposable
                -> showGradeCheckLoading(disposable))
                .subscribeWith(new ResponseObserver<CheckGradeResult>() {
                    @Override
                    protected void onSuccess(CheckGradeResult result) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showCheckResult(result);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });

                    }
                }));
    }

    @Override
    public void loadGradeSubjects(String subjectCode) {
        addDisposable(mInteractor.fetchGradeSubjects().doOnSubscribe(disposable
                -> showSubjectsLoading(disposable))
                .subscribeWith(new ResponseObserver<List<TestCenterGradeSubjectDict>>() {
                    @Override
                    protected void onSuccess(List<TestCenterGradeSubjectDict> result) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showGradeSubjects(result, subjectCode);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });

                    }
                }));
    }

    @Override
    public void loadTestCenter(boolean isRefresh) {
        addDisposable(mInteractor.fetchTestCenter().doOnSubscribe(disposable
                -> showTestCenterLoading(isRefresh, disposable))
                .subscribeWith(new ResponseObserver<TestCenterBean>() {
                    @Override
                    protected void onSuccess(TestCenterBean result) {
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(result);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached(view -> {
                            view.showError(e, isRefresh);
                            view.toast(e.getMessage());
                        });

                    }
                }));
    }

    @Override
    public void checkGradeBySubject(final String subjectCode) {
        addDisposable(mInteractor.checkGradeBySubject(subjectCode).doOnSubscribe(disposable
                -> showCheckLoading(disposable))
                .subscribeWith(new ResponseObserver<CheckGradeResult>() {
                    @Override
                    protected void onSuccess(CheckGradeResult result) throws Exception {
                        ifViewAttached(view -> {

                            if (!result.getGradeConfirmed()){
                                // The follow-up subject request is made from inside the
                                // ifViewAttached action, so it happens only when that action runs.
                                loadGradeSubjects(subjectCode);
                            } else {
                                view.showPreTest(result.getPreTestUrl());
                                view.hideActionLoading();
                            }

                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });

                    }
                }));
    }

    /**
     * Called from doOnSubscribe, so the action loading appears once the request is subscribed and
     * before any response.
     */
    private void showCheckLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showGradeCheckLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());

    }

    private void showSubjectsLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());

    }

    /**
     * Unlike the action-loading helpers, this one uses the content loading state, and isRefresh
     * tells the view which kind of load it is.
     */
    private void showTestCenterLoading(boolean isRefresh, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(isRefresh));

    }
}
