/*
 * Fragment-scoped model behind the forgotten-password flow. It packs the mobile number, SMS code,
 * new password, timestamp and area code into a ForgetPwdBody and sends it through
 * KidsApiService.forgetPassword.
 */
package com.cyvozo.children.parents.am.user.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.ForgetPwdBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class ForgetPwdModel implements ForgetPwdContract.Model {

    private KidsApiService apiService;

    @Inject
    public ForgetPwdModel(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<Object>> requestResetPassword(String mobile, String smsCode, String password, long timeStamp, String areaCode) {

        // Arguments reach the body in the same order they arrive, and the stream is composed with
        // SchedulersHelper.applySchedulers(), as in the other models.
        return apiService.forgetPassword(new ForgetPwdBody(mobile, smsCode, password, timeStamp, areaCode))
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
