/*
 * Loads address order items and submits order changes through the injected OrderApi interactor,
 * reporting to the OrderView. Listing uses the loading, content and error flow:
 * showLoading(pullToRefresh) on subscribe, then onGetAddressOrderList with showContent, or a toast
 * plus showError. Changing an order uses the action loading instead, shown on subscribe and hidden
 * on either outcome. Both subscriptions are handed to addDisposable, and every view call is
 * wrapped in ifViewAttached.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.OrderContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeRequestBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * "地址订单”P层"
 */
@FragmentScope
public class AddressOrderPresenterImpl extends BasePresenter<OrderContract.OrderCallback, OrderContract.OrderApi> implements OrderContract.OrderView {

    @Inject
    public AddressOrderPresenterImpl(OrderContract.OrderApi mInteractor) {
        super(mInteractor);
    }

    /**
     * Action-style loading for changeOrder, run from doOnSubscribe before any response arrives.
     */
    private void showChangeLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    /**
     * List loading; the pullToRefresh flag is passed through, so showLoading and a later showError
     * receive the same value.
     */
    private void showOrderLoading(final boolean pullToRefresh, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(pullToRefresh));
    }

    @Override
    public void loadOrderItems(boolean pullToRefresh) {
        // pullToRefresh is effectively final here, which lets both the subscribe lambda and the
        // anonymous observer capture it.
        addDisposable(mInteractor.loadOrderItems()
                .doOnSubscribe(disposable -> showOrderLoading(pullToRefresh, disposable))
                .subscribeWith(new ResponseObserver<List<AddressOrderItemBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, pullToRefresh);
                        });
                    }

                    @Override
                    protected void onSuccess(List<AddressOrderItemBean> objects) throws Exception {
                        ifViewAttached(view -> {
                            // The items are delivered before showContent, so the view holds them
                            // when the content is shown.
                            view.onGetAddressOrderList(objects);
                            view.showContent();
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }

    @Override
    public void changeOrder(AddressOrderChangeRequestBean addressOrderChangeRequestBean) {
        // The request bean goes to the interactor as given, and on success the view receives the
        // AddressOrderChangeBean the interactor emits, not the request.
        addDisposable(mInteractor.changeOrder(addressOrderChangeRequestBean)
                .doOnSubscribe(disposable -> showChangeLoading(disposable))
                .subscribeWith(new ResponseObserver<AddressOrderChangeBean>() {
                    @Override
                    protected void onSuccess(AddressOrderChangeBean addressOrderChangeBean) throws Exception {
                        ifViewAttached(view -> {
                            view.onAddressOrderChange(addressOrderChangeBean);
                            view.hideActionLoading();
                        });
                    }

                    // A failed change only toasts the message and hides the loading.
                    // onAddressOrderChange is not called.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }
}
