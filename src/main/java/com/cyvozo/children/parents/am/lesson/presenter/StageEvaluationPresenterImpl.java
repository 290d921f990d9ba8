/*
 * Presenter for a paged stage-evaluation screen. refreshStageEvaluation fetches a page of
 * StageEvaluationBean and hands it to the view, while loadStageItem fetches one
 * StageEvaluationBean.Item and returns it together with the caller's list position. Both requests
 * build their parameters in the shared requestParams map and register their subscriptions through
 * addDisposable. View updates go through ifViewAttached, so a detached view is skipped.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 阶段性评价的PresenterImpl
 */
@FragmentScope
public class StageEvaluationPresenterImpl extends BasePresenter<StageEvaluationContract.StageEvaluationView, StageEvaluationContract.StageEvaluationRepository>
        implements StageEvaluationContract.StageEvaluationPresenter {

    /**
     * This page size is sent with every refresh; nothing in this class changes it.
     */
    private int pageSize = 20;
    /**
     * Both request methods use this map and clear it first, so keys from the other call don't leak
     * in. For example, a refresh after loadStageItem sends pageIndex and pageSize but no id.
     */
    Map<String, Object> requestParams = new HashMap<>();
    @Inject
    public StageEvaluationPresenterImpl(StageEvaluationContract.StageEvaluationRepository interactor) {
        super(interactor);
    }

    private void toggleLoading(boolean show, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading( show));
    }

    @Override
    public void refreshStageEvaluation(boolean show, int pageIndex) {
        requestParams.clear();
        // Example: refreshStageEvaluation(true, 2) sends {pageIndex=2, pageSize=20}.
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);
        addDisposable(mInteractor.fetchStageEvaluation(requestParams).doOnSubscribe((disposable) -> {
            toggleLoading(show, disposable);
        }).subscribeWith(new ResponseObserver<StageEvaluationBean>() {
            @Override
            protected void onSuccess(StageEvaluationBean bean) {
                ifViewAttached((view -> {
                    view.showContent();
                    view.hideActionLoading();
                    view.setData(bean);
                }));
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached((view -> {
                    view.hideActionLoading();
                    // The caller's show flag goes both to showLoading at subscribe time and to
                    // showError here.
                    view.showError( throwable, show);
                    view.toast(throwable.getMessage());
                }));

            }
        }));
    }

    @Override
    public void loadStageItem(long id, int position) {
        requestParams.clear();
        requestParams.put("id", id);
        addDisposable(mInteractor.fetchStageEvaluationItem(requestParams).subscribeWith(new ResponseObserver<StageEvaluationBean.Item>() {
            @Override
            protected void onSuccess(StageEvaluationBean.Item item) {
                ifViewAttached((view -> {
                    // position is not sent in the request; it is only passed back together with
                    // the fetched item.
                    view.showStageItem(item, position);
                }));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                ifViewAttached(view -> {
                    view.toast(e.getMessage());
                });
            }
        }));

    }
}
