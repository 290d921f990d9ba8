/*
 * Model for the message switch settings. It fetches the current list of switches and sends an
 * edited list back. Each request comes from KidsApiService and is composed with
 * SchedulersHelper.applySchedulers(). The class holds no state besides the service, and onDestroy
 * does nothing.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class MessageSwitchInteractor implements MessageSwitchContract.Model {

    private KidsApiService apiService;

    @Inject
    public MessageSwitchInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public Observable<BaseResponseBean<Object>> updateMessageSwitch(List<MessageSwitchBean> msgSwitchList) {

        // The list goes to the service as received, with no filtering here. A caller therefore
        // passes every switch it wants sent.
        return apiService.setMessageSwitch(msgSwitchList).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<MessageSwitchBean>>> getMessageSwitchList() {
        // Returns the server's response wrapper, so a caller reads the list from the bean after
        // subscribing.
        return apiService.getMessageSwitch().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
