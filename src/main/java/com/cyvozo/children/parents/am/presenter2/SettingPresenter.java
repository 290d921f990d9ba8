package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * Settings screen: version check and logout.
 */
@FragmentScope
public class SettingPresenter extends BasePresenter<SimpleActionContract.View2, SimpleActionContract.Model> implements SimpleActionContract.Presenter {

    @Inject
    public SettingPresenter(SimpleActionContract.Model interactor) {
        super(interactor);
    }

    /**
     * The gateway offers no update endpoint, so there is never update information: the view is
     * told so with null.
     */
    @Override
    public void checkUpdate() {
        ifViewAttached(view -> view.onUpdateChecked(null));
    }

    /**
     * Ends the session on the server. The view clears the local login whether or not the request
     * succeeds.
     */
    @Override
    public void logout() {
        addDisposable(mInteractor.unbindDeviceToken()
                .doOnSubscribe(disposable -> ifViewAttached(SimpleActionContract.View2::showActionLoading))
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onLogoutFinished();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onLogoutFinished();
                        });
                    }
                }));
    }
}
