/*
 * Sends address add, delete, modify and dictionary-load requests through the injected AddressApi
 * interactor and reports the results to the AddressCallback view. Each method follows the same
 * pattern. The request Observable gets a doOnSubscribe hook that shows the action loading, and it
 * is subscribed with a ResponseObserver that splits the result into onSuccess and onFailure. The
 * returned Disposable is handed to addDisposable. Both outcomes hide the action loading, failures
 * also toast the throwable's message, and every view call is wrapped in ifViewAttached.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 地址编辑
 */
@FragmentScope
public class AddressEditPresenter extends BasePresenter<AddressContract.AddressCallback, AddressContract.AddressApi> implements AddressContract.AddressView {

    /**
     * Dagger injects this under FragmentScope, or AddressEditPresenterFactory builds it directly;
     * the interactor goes to the base class and is used below as mInteractor.
     */
    @Inject
    public AddressEditPresenter(AddressContract.AddressApi mInteractor) {
        super(mInteractor);
    }

    /**
     * Runs from doOnSubscribe, so the loading shows as soon as a request is subscribed and before
     * any response arrives; all four show helpers make the same showActionLoading call.
     */
    private void showSaveLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showDeleteLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showUpdateLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showListLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    /** 添加地址
     *
     * */
    @Override
    public void addAddress(boolean pullToRefresh, AddressItemBean addressBean) {
        addDisposable(mInteractor.addAddress(addressBean)
                .doOnSubscribe(disposable -> showSaveLoading(disposable))
                .subscribeWith(new ResponseObserver<AddressItemBean>() {
                    @Override
                    protected void onSuccess(AddressItemBean addressItemBean) throws Exception {
                        ifViewAttached(view -> {
                            // setData gets the bean the interactor emitted, not the addressBean
                            // argument, so the view shows what came back from the request.
                            view.setData(addressItemBean);
                            view.hideActionLoading();
                        });
                    }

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

    /** 删除地址
     *
     *
     * */
    @Override
    public void deleteAddress(long id) {
        // The delete response's payload is typed Object and is not read; on success the view gets
        // onDeleteAddress with no id, so it must track which address it asked to delete.
        addDisposable(mInteractor.deleteAddress(id)
                .doOnSubscribe(disposable -> showDeleteLoading(disposable))
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onSuccess(Object object) throws Exception {
                        ifViewAttached(view -> {
                            view.onDeleteAddress();
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }

    @Override
    public void modifyAddress(AddressItemBean addressBean) {
        // Follows the same flow as adding, but success goes to onEditAddress with the emitted bean
        // instead of setData.
        addDisposable(mInteractor.modifyAddress(addressBean)
                .doOnSubscribe(disposable -> showUpdateLoading(disposable))
                .subscribeWith(new ResponseObserver<AddressItemBean>() {
                    @Override
                    protected void onSuccess(AddressItemBean addressItemBean) throws Exception {
                        ifViewAttached(view -> {
                            view.onEditAddress(addressItemBean);
                            view.hideActionLoading();
                        });
                    }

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

    @Override
    public void loadDictionary() {
        // The dictionary list is delivered through onGetAddressDict, and hideActionLoading runs
        // first in both callbacks, so the loading is already gone when the toast or the dictionary
        // reaches the view.
        addDisposable(mInteractor.loadDictionary()
                .doOnSubscribe(disposable -> showListLoading(disposable))
                .subscribeWith(new ResponseObserver<List<AddressDictBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(List<AddressDictBean> addressDictBeen) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onGetAddressDict(addressDictBeen);
                        });
                    }
                })
        );
    }
}
