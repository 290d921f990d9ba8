/*
 * Declares the address module's contract in three nested interfaces: AddressApi issues the network
 * calls, AddressView is a Mosby presenter bound to an AddressCallback, and AddressCallback
 * receives the results. Each presenter method has a matching api call of the same name. The one
 * difference is that the presenter's addAddress also takes a boolean isRequest flag.
 */
package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 地址模块数据交互与逻辑控制相关的接口文件
 */

public interface AddressContract {

    /**
     * Network side of the address module. Every call returns a Observable wrapping the server's
     * BaseResponseBean.
     */
    interface AddressApi extends Destroyable{

        Observable<BaseResponseBean<AddressItemBean>> modifyAddress(AddressItemBean address);

        Observable<BaseResponseBean<AddressItemBean>> addAddress(AddressItemBean address);

        /**
         * The payload type is Object, so unlike modify and add no AddressItemBean comes back. The
         * matching onDeleteAddress callback likewise takes no argument.
         */
        Observable<BaseResponseBean<Object>> deleteAddress(long id);

        Observable<BaseResponseBean<List<AddressDictBean>>> loadDictionary();

    }

    /**
     * 地址的返回
     */
    interface AddressCallback extends LceView<AddressItemBean>{

        void onGetAddressDict(List<AddressDictBean> dictionary);

        void onEditAddress(AddressItemBean address);

        void onDeleteAddress();

    }

    /**
     * 地址的操作交互
     */
    interface AddressView extends MvpPresenter<AddressCallback> {

        void loadDictionary();

        void addAddress(boolean isRequest,AddressItemBean addressItemBean);

        void deleteAddress(long id);

        void modifyAddress(AddressItemBean addressItemBean);

    }
}
