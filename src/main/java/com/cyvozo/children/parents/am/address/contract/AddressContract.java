package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import f.c.b0;

import java.util.List;

/**
 * 地址模块数据交互与逻辑控制相关的接口文件
 */

public interface AddressContract {

    /**
     * Network side of the address module. Every call returns a b0 wrapping the server's
     * BaseResponseBean.
     */
    interface AddressApi extends Destroyable{

        b0<BaseResponseBean<AddressItemBean>> saveAddress(AddressItemBean address);

        b0<BaseResponseBean<AddressItemBean>> updateAddress(AddressItemBean address);

        /**
         * Deletion needs only the id, and the response body stays an untyped Object.
         */
        b0<BaseResponseBean<Object>> deleteAddress(long id);

        b0<BaseResponseBean<List<AddressDictBean>>> loadDictionary();

    }

    /**
     * 地址的返回
     */
    interface AddressCallback extends LceView<AddressItemBean>{

        void onDictionaryLoaded(List<AddressDictBean> dictionary);

        void onAddressLoaded(AddressItemBean address);

        void onAddressRefreshed();

    }

    /**
     * 地址的操作交互
     */
    interface AddressView extends MvpPresenter<AddressCallback> {

        void onDictLoaded();

        void onAddressSaved(boolean isRequest,AddressItemBean addressItemBean);

        void onAddressDeleted(long id);

        void onAddressUpdated(AddressItemBean addressItemBean);

    }
}
