/*
 * Loads the address list through the injected interactor and drives a loading, content and error
 * view. On subscribe it shows loading. Success sets the data, shows the content and hides the
 * action loading, while failure toasts and calls showError. pullToRefresh is captured by the
 * lambdas and passed unchanged to both showLoading and showError, so the view sees the same flag
 * at start and on failure. The subscription is kept through addDisposable.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * "“地址列表”P层"
 */
@FragmentScope
public class AddressListPresenterImpl extends BasePresenter<AddressListContract.AddressListCallback, AddressListContract.AddressListApi> implements AddressListContract.AddressListView {

    @Inject
    public AddressListPresenterImpl(AddressListContract.AddressListApi mInteractor) {
        super(mInteractor);
    }

    /**
     * Called from doOnSubscribe; it forwards the pullToRefresh flag unchanged to showLoading
     * before any response arrives.
     */
    private void setListLoading(final boolean pullToRefresh, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(pullToRefresh));
    }

    @Override
    public void loadAddressList(final boolean pullToRefresh) {
        addDisposable(mInteractor.loadAddressList()
                .doOnSubscribe(disposable -> setListLoading(pullToRefresh, disposable))
                .subscribeWith(new ResponseObserver<List<AddressItemBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            // A failure gives both a toast with the message and showError with the
                            // same pullToRefresh flag that was used for showLoading.
                            view.toast(e.getMessage());
                            view.showError(e, pullToRefresh);
                        });
                    }

                    @Override
                    protected void onSuccess(List<AddressItemBean> addressList) throws Exception {
                        ifViewAttached(view -> {
                            // The data is set before showContent, so the list is already filled
                            // when the content is shown.
                            view.setData(addressList);
                            view.showContent();
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }
}
