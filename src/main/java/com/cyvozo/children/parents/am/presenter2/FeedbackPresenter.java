/*
 * Loads the feedback screen's data. loadFeedback requests it through the model and shows loading
 * on subscribe. On success it keeps the FeedbackInfo part in feedbackInfo, then passes the whole
 * FeedbackBean to the view. getFeedbackInfo returns that stored value, which is null until a load
 * succeeds while the view is attached.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class FeedbackPresenter extends BasePresenter<FeedbackContract.View2, FeedbackContract.Model> implements FeedbackContract.Presenter {
    /**
     * Written only in loadFeedback's success callback, so a later failed load leaves the previous
     * value in place.
     */
    private FeedbackInfo feedbackInfo;

    @Inject
    public FeedbackPresenter(FeedbackContract.Model interactor) {
        super(interactor);
    }

    @Override
    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    /**
     * showLoading goes straight to the view's showLoading as its pull-to-refresh flag when the
     * request starts. The Disposable is ignored.
     */
    private void showSubmitLoading(boolean showLoading,Disposable disposable) throws Exception {
        ifViewAttached(view2 -> view2.showLoading(showLoading));
    }

    @Override
    public void loadFeedback(boolean showLoading) {
        addDisposable(mInteractor.getFeedback()
                .doOnSubscribe(disposable -> {
                    // A lambda rather than a method reference, because showLoading has to be
                    // captured and passed along with the Disposable.
                    showSubmitLoading(showLoading, disposable);
                })
                .subscribeWith(new ResponseObserver<FeedbackBean>() {
                    @Override
                    protected void onSuccess(FeedbackBean feedbackBean) throws Exception {
                        ifViewAttached(view2 -> {
                            // feedbackInfo is updated between showContent and setData, so
                            // getFeedbackInfo already returns the new value when setData runs.
                            view2.showContent();
                            feedbackInfo = feedbackBean.getFeedbackInfo();
                            view2.setData(feedbackBean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        // The same showLoading flag reaches showError, so the error display
                        // matches how the load was started.
                        ifViewAttached(view2 -> view2.showError(throwable, showLoading));
                    }
                }));
    }


}
