package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.contract3.CourseOtherContract;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The other course hours of the balance page. The first load shows the action loading; a refresh
 * ends with the spinner stopped, whatever the outcome.
 */
public class CourseOtherPresenter extends BasePresenter<CourseOtherContract.View2, CourseOtherContract.Model> implements CourseOtherContract.Presenter {

    @Inject
    public CourseOtherPresenter(CourseOtherContract.Model model) {
        super(model);
    }

    @Override
    public void loadCourseData() {
        load(false);
    }

    @Override
    public void refreshCourseData() {
        load(true);
    }

    private void load(final boolean refresh) {
        addDisposable(mInteractor.getCourseOther()
                .doOnSubscribe(disposable -> ifViewAttached(view -> {
                    if (!refresh) {
                        view.showActionLoading();
                    }
                }))
                .subscribeWith(new ResponseObserver<List<CourseOtherBean>>() {
                    @Override
                    protected void onSuccess(List<CourseOtherBean> courseOtherBeans) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.finishRefreshing();
                            view.setData(courseOtherBeans);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.finishRefreshing();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }
}
