/*
 * Handles the push-registration calls. bindDeviceToken reads the saved device token from SpHelper
 * and pairs it with the fixed name "KidsApp" and the current access token from UserInfoHelper in a
 * BindDeviceTokenBody, then sends the body via KidsApiService.unbindDeviceToken. unbindDeviceToken
 * sends a logout request. Both Observables get the SchedulersHelper transformer.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.SpHelper;

import javax.inject.Inject;

/**
 * @description: 推送功能接口
 **/
@FragmentScope
public class DeviceTokenPresenter implements SimpleActionContract.Model {

    private KidsApiService apiService;

    @Inject
    public DeviceTokenPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 绑定推送信息
     *
     * @return 结果
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> bindDeviceToken() {
        // The token is read at call time rather than at construction, so the body carries whatever
        // the "deviceToken" key holds when the method runs.
        String deviceToken = SpHelper.getInstance().getString("deviceToken");
        BindDeviceTokenBody bindDeviceTokenBody = new BindDeviceTokenBody("KidsApp",
                deviceToken, UserInfoHelper.getInstance().getAccessToken());
        return apiService.unbindDeviceToken(bindDeviceTokenBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> unbindDeviceToken() {
        // No body is built here, and nothing is read from SpHelper or UserInfoHelper for this
        // request.
        return apiService.logout()
                .compose(SchedulersHelper.applySchedulers());
    }

}
