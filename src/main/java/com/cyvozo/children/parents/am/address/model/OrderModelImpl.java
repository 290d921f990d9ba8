/*
 * Implementation of OrderContract.OrderApi, annotated @FragmentScope, over the injected
 * KidsApiService. loadOrderItems reads the list through the service's getWaitDeliveryOrders call,
 * and changeOrder forwards the request bean to modifyAddressOrder. Both streams are composed with
 * SchedulersHelper.ioToMain() before they are returned. onDestroy is empty.
 */
package com.cyvozo.children.parents.am.address.model;

import com.cyvozo.children.parents.am.address.contract.OrderContract;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeRequestBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class OrderModelImpl implements OrderContract.OrderApi {

    /**
     * Set only by the injected constructor; both requests go through it.
     */
    private KidsApiService apiService;

    @Inject
    public OrderModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<AddressOrderItemBean>>> loadOrderItems() {
        return apiService.getWaitDeliveryOrders().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AddressOrderChangeBean>> changeOrder(AddressOrderChangeRequestBean addressOrderChangeRequestBean) {
        // The request bean is passed through as given, with no checks here.
        return apiService.modifyAddressOrder(addressOrderChangeRequestBean).compose(SchedulersHelper.ioToMain());
    }


    @Override
    public void onDestroy() {

    }
}
