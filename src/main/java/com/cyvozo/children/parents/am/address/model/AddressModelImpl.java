/*
 * Implementation of AddressContract.AddressApi, annotated @FragmentScope, that forwards each
 * address operation to the injected KidsApiService. Modify and add pass the AddressItemBean
 * through unchanged, and loadDictionary takes no input. Delete is the only call that builds its
 * own request body. onDestroy is empty, so the class keeps no state beyond the service reference.
 */
package com.cyvozo.children.parents.am.address.model;

import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class AddressModelImpl implements AddressContract.AddressApi {

    private KidsApiService apiService;

    @Inject
    public AddressModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }



    @Override
    public Observable<BaseResponseBean<Object>> deleteAddress(long id) {
        // The id goes into a String-keyed map under the key "id". For id 42 the service receives a
        // map with the single entry id=42, the long boxed to a Long.
        HashMap<String,Object> param = new HashMap<>();
        param.put("id",id);
        // Every call in this class passes SchedulersHelper.ioToMain() to compose before returning the
        // stream.
        return apiService.deleteAddress(param).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AddressItemBean>> modifyAddress(AddressItemBean address) {
        return apiService.modifyAddress(address).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AddressItemBean>> addAddress(AddressItemBean address) {
        return apiService.addAddress(address).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<AddressDictBean>>> loadDictionary() {
        return apiService.getAddressDict().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
