/*
 * Implements the home message data source by forwarding each call to a KidsApiService endpoint and
 * applying SchedulersHelper.applySchedulers(); it keeps no state. It is marked AppScope, whereas
 * most models here use FragmentScope.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.SignBean;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@AppScope
public class HomeDetailModel implements MessageContract.MessageDataSource {

    private KidsApiService apiService;

    @Inject
    public HomeDetailModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<SignBean>> getSignInfo() {
        // Sign info comes from the signIn endpoint.
        return apiService.signIn()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> markMessagesRead() {
        // Mark-all-read goes to markTestReportRead and sends no ids.
        return apiService.markTestReportRead()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<MessageDetailBean>>> getMessageList() {
        // The message list is served from getActivities.
        return apiService.getActivities()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<HomeDetailBean>> getHomeDetail() {
        return apiService.getHomeDetail()
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Empty because only the injected service is held.
     */
    @Override
    public void onDestroy() {

    }
}
