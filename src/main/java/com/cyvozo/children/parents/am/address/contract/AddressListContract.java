/*
 * Contract for the address list screen. AddressListApi fetches the whole list as one Observable of
 * a BaseResponseBean. AddressListView is a Mosby presenter bound to an AddressListCallback, an
 * LceView typed on the list itself rather than on single items.
 */
package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;

public interface AddressListContract {

    interface AddressListCallback extends LceView<List<AddressItemBean>>{}

    interface AddressListView extends MvpPresenter<AddressListCallback>{

        void loadAddressList(boolean pullToRefresh);

    }

    interface AddressListApi extends Destroyable{

        Observable<BaseResponseBean<List<AddressItemBean>>> loadAddressList();
    }
}
