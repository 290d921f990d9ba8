/*
 * Builds the server requests for cancelling an account. Each method creates one call on the
 * injected KidsApiService and composes it with SchedulersHelper.applySchedulers(), then returns
 * the Observable. Nothing runs until a caller subscribes. The calls are independent here;
 * CancelAccountPresenter orders them as sending the code, cancelling with that code, and then the
 * device-token request.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.SpHelper;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@FragmentScope
public class CancelAccountInteractor implements AccountContract.Model {

    /**
     * Set once by the injected constructor; every request built in this class goes through it.
     */
    private KidsApiService apiService;

    @Inject
    public CancelAccountInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> getVerifyCode() {
        return apiService.sendCancelCode().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> cancelAccount(String verifyCode) {
        HashMap<String, String> params = new HashMap<>();
        // The typed code is the map's only entry, under the key "verifyCode".
        params.put("verifyCode", verifyCode);
        return apiService.cancelIdentity(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> bindDeviceToken() {

        // The call made is unbindDeviceToken, whatever the method name says. Its body carries the
        // fixed client label "KidsApp", the value stored in SpHelper under "deviceToken", and the
        // current user's access token.
        String deviceToken = SpHelper.getInstance().getString("deviceToken");
        return apiService.unbindDeviceToken(new BindDeviceTokenBody("KidsApp", deviceToken,
                UserInfoHelper.getCurrentUser().getAccessToken()))
                .compose(SchedulersHelper.applySchedulers());
    }

}
