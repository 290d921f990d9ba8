/*
 * Loads one course activity record from the model and gives it to the view. A loading spinner is
 * shown when the request is subscribed and hidden on either outcome.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter
 */
@FragmentScope
public class CourseActivityPresenter extends BasePresenter<ExplicitActivityContract2.View2, ExplicitActivityContract2.Model> implements ExplicitActivityContract2.Presenter {

    @Inject
    public CourseActivityPresenter(ExplicitActivityContract2.Model mModel) {
        super(mModel);
    }

    /**
     * Hooked into doOnSubscribe in loadCourseActivity, so the spinner appears as soon as the
     * request is subscribed.
     */
    private void showActivityLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void loadCourseActivity() {
        addDisposable(mInteractor.httpData().doOnSubscribe(disposable -> showActivityLoading(disposable)).subscribeWith(new ResponseObserver<CourseExplicitActivityBean>() {
            @Override
            protected void onSuccess(CourseExplicitActivityBean bean) {

                // On success the bean is passed on as returned, with no null check here.
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.showClassHourDetails(bean);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                // The view still gets showClassHourDetails on failure, with null, so it must
                // accept a null bean; the error message is toasted after that.
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.showClassHourDetails(null);
                    view.toast(throwable.getMessage());
                });

            }
        }));
    }
}
