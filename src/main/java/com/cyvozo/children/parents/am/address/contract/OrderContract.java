/*
 * Contract for the order side of the address module. OrderApi loads a list of AddressOrderItemBean
 * and sends an AddressOrderChangeRequestBean. OrderView is the Mosby presenter attached to an
 * OrderCallback, and OrderCallback receives either the loaded list or the resulting
 * AddressOrderChangeBean. The presenter's loadOrderItems adds a pullToRefresh flag that the api
 * call does not take.
 */
package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeRequestBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 订单数据交互相关的接口文件
 */

public interface OrderContract {

    interface OrderApi extends Destroyable{

        Observable<BaseResponseBean<List<AddressOrderItemBean>>> loadOrderItems();

        Observable<BaseResponseBean<AddressOrderChangeBean>> changeOrder(AddressOrderChangeRequestBean addressOrderChangeRequestBean);

    }

    /**
     * The LceView type argument is a single AddressOrderItemBean, while whole lists arrive through
     * onGetAddressOrderList.
     */
    interface OrderCallback extends LceView<AddressOrderItemBean>{

        void onGetAddressOrderList(List<AddressOrderItemBean> addressOrderItems);

        void onAddressOrderChange(AddressOrderChangeBean addressOrderChanges);
    }

    /**
     * Presenter side of the order screen, attached to an OrderCallback. changeOrder takes the
     * same request bean type that the api's changeOrder sends.
     */
    interface OrderView extends MvpPresenter<OrderCallback>{

        void changeOrder(AddressOrderChangeRequestBean addressOrderChangeRequestBean);

        void loadOrderItems(boolean pullToRefresh);
    }
}
