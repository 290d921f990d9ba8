/*
 * Manages a parent's profile. loadParent fetches the profile and caches the bean, and the show and
 * select methods read that cached bean to fill the view or to save an education or job choice.
 * Every method that reads the cache does nothing while it is null, so loadParent or setParentBean
 * must run first. Saving sends a field name and value to the model, and on success the matching
 * view item is updated by field name. Name edits change only the cached bean and the view; no
 * request is made.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.ParentBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ParentContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter
 */

@FragmentScope
public class ParentInfoPresenter extends BasePresenter<ParentContract.View2, ParentContract.Model> implements ParentContract.Presenter {

    /**
     * Cached profile that every reader here shares; it is set by a successful load or by
     * setParentBean.
     */
    private ParentBean parentBean;

    /**
     * The constructor takes the interactor class that has the same simple name as this class, so
     * the type is written in full.
     */
    @Inject
    public ParentInfoPresenter(com.cyvozo.children.parents.am.interactor.ParentInfoPresenter mModel) {

        super(mModel);
    }


    @Override
    public void loadParent() {

        addDisposable(mInteractor.getParentInfo().doOnSubscribe(disposable -> showLoadingForParent(disposable)).subscribeWith(new ResponseObserver<ParentBean>() {
            @Override
            protected void onSuccess(ParentBean bean) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    // The bean is cached only while a view is attached, because the assignment
                    // sits inside ifViewAttached.
                    parentBean = bean;
                    view.showParent(bean);
                });

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    private void showLoadingForParent(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void updateParentName(String name) {
        if (parentBean != null) {
            // The new name is not sent to the model. It only updates the cache, so a later
            // showParentName reads it back.
            parentBean.getParentsInfo().setName(name);
            ifViewAttached(view -> {
                view.setName(name);
            });
        }
    }

    @Override
    public void showParentName() {
        ifViewAttached(view -> renderParentName(view));
    }

    @Override
    public void showEducation() {

        ifViewAttached(view -> renderEducation(view));
    }

    @Override
    public void showJob() {
        ifViewAttached(view -> renderJob(view));
    }

    @Override
    public void setParentBean(ParentBean bean) {
        parentBean = bean;
    }

    @Override
    public void selectEducation(int pos) {
        if (parentBean != null) {
            // The entry at pos is saved under the field name "education", and the same name later
            // picks updateEducation on success.
            saveParentField("education", parentBean.getParentEducation().get(pos));
        }
    }

    @Override
    public void selectJob(int pos) {
        if (parentBean != null) {
            saveParentField("job", parentBean.getParentJob().get(pos));
        }
    }

    private void renderParentName(ParentContract.View2 view) {
        if (parentBean != null) {
            view.setParentName(parentBean.getParentsInfo().getName());
        }
    }

    private void renderEducation(ParentContract.View2 view) {
        if (parentBean != null) {
            view.setEducation(parentBean.getParentEducation());
        }
    }

    private void renderJob(ParentContract.View2 view) {
        if (parentBean != null) {
            view.setJob(parentBean.getParentJob());
        }
    }


    private void saveParentField(String field, String value) {
        addDisposable(mInteractor.updateParentInfo(field, value).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }

            @Override
            protected void onSuccess(Object response) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();

                    // field must match one of the strings used by selectEducation or selectJob to
                    // update a view item; any other field still gets the success toast.
                    switch (field) {
                        case "education":
                            view.updateEducation(value);
                            break;
                        case "job":
                            view.updateJob(value);
                            break;
                        default:
                            break;

                    }
                    view.toast("保存成功");
                });
            }
        }));
    }
}
