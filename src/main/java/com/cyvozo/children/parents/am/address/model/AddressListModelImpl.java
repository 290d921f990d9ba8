/*
 * Model for the address list, annotated @FragmentScope and built by Dagger with the KidsApiService
 * it forwards to. loadAddressList hands back the service's address-list stream, and callers
 * subscribe to the returned Observable. onDestroy is empty, so nothing is released when the owner
 * goes away.
 */
package com.cyvozo.children.parents.am.address.model;

import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class AddressListModelImpl implements AddressListContract.AddressListApi {

    /**
     * Set once in the injected constructor and used by the only request this class makes.
     */
    private KidsApiService apiService;

    @Inject
    public AddressListModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public Observable<BaseResponseBean<List<AddressItemBean>>> loadAddressList() {
        // The list is requested with no parameters. The service stream is composed with
        // SchedulersHelper.ioToMain().
        return apiService.getAddressList().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
