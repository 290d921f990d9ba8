/*
 * Loads and saves the list of message switches through the model. Both operations show the spinner
 * when subscribed and hide it on success or failure. Then they either hand the result to the view
 * or toast the error message. The presenter keeps no switch state of its own; the list to save
 * comes from the caller.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter
 */

@FragmentScope
public class MessageSwitchPresenter extends BasePresenter<MessageSwitchContract.View2, MessageSwitchContract.Model> implements MessageSwitchContract.Presenter {

    @Inject
    public MessageSwitchPresenter(MessageSwitchContract.Model mModel) {

        super(mModel);
    }

    /**
     * Spinner hook that loadMessageSwitches uses through doOnSubscribe.
     */
    private void showListLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void saveMessageSwitches(List<MessageSwitchBean> param) {
        // The caller's list goes to updateMessageSwitch as it is, and the response, whatever its
        // type, goes straight to onSwitchUpdated.
        addDisposable(mInteractor.updateMessageSwitch(param).doOnSubscribe(disposable -> showSaveLoading(disposable)).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object response) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.onSwitchUpdated(response);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    /**
     * Does the same as showListLoading; saveMessageSwitches is its only caller.
     */
    private void showSaveLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void loadMessageSwitches() {
        // The loaded list reaches onMessageSwitchesLoaded unchanged, with no null or empty check
        // here.
        addDisposable(mInteractor.getMessageSwitchList().doOnSubscribe(disposable -> showListLoading(disposable)).subscribeWith(new ResponseObserver<List<MessageSwitchBean>>() {
            @Override
            protected void onSuccess(List<MessageSwitchBean> bean) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.onMessageSwitchesLoaded(bean);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }
}
