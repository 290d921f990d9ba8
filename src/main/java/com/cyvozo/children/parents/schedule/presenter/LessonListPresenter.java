/*
 * Loads the lesson list from the interactor and shows it in the view. The loading state is set
 * when the subscription starts, and the subscription is registered through addDisposable.
 */
package com.cyvozo.children.parents.schedule.presenter;

import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.LessonContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class LessonListPresenter extends BasePresenter<LessonContract.LessonView, LessonContract.LessonApi>
        implements LessonContract.LessonPresenter {

    @Inject
    public LessonListPresenter(LessonContract.LessonApi interactor) {
        super(interactor);
    }

    @Override
    public void loadLessons(final boolean showLoading) {
        // showLoading is forwarded to showLoading at subscribe time and to showError on failure.
        addDisposable(mInteractor.fetchLessons()
                .doOnSubscribe(disposable -> showLoadingForLessons(showLoading, disposable))
                .subscribeWith(new ResponseObserver<List<LessonBean>>() {

                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure shows a toast and the error state, then hides action loading.
                        // A success instead shows content first and then passes the list unchanged
                        // to setData.
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, showLoading);
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onSuccess(final List<LessonBean> result) throws Exception {
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(result);
                        });
                    }
                }));
    }

    /**
     * The disposable parameter only fits the doOnSubscribe lambda; just the flag reaches
     * showLoading.
     */
    private void showLoadingForLessons(final boolean showLoading, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(showLoading));
    }
}
