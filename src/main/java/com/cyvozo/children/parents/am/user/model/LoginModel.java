/*
 * Fragment-scoped model for the sign-in screen that turns presenter calls into KidsApiService
 * requests: account registration, login with account and credentials, WeChat code login and
 * fetching a banner. Each method builds its request body or parameter map, issues the call and
 * composes the result with SchedulersHelper.applySchedulers(). The model keeps no state besides
 * the service.
 */
package com.cyvozo.children.parents.am.user.model;

import android.util.ArrayMap;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.api.body.LoginBody;
import com.cyvozo.children.parents.am.api.body.RegisterBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.LoginContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class LoginModel implements LoginContract.Model {
    private KidsApiService apiService;

    @Inject
    public LoginModel(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<Object>> register(
            String account,
            String credentials,
            String password,
            String channelName,
            long registerTime,
            String areaCode) {
        // The body receives the six values in the parameter order shown; registerTime and areaCode
        // are forwarded unchanged.
        return apiService.register(new RegisterBody(account, credentials, password, channelName, registerTime, areaCode))
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<BannerInfo>> fetchBanner() {
        return apiService.getAppointCloseBanner().compose(SchedulersHelper.applySchedulers());
    }

    /**
     * 微信认证登录.
     *
     * @param weChatCode 微信返回code
     */
    @Override
    public Observable<BaseResponseBean<WeChatLoginBean>> requestWeChatLogin(String weChatCode) {
        // Capacity 1 matches the single entry put below, so the map does not need to grow.
        final ArrayMap<String, String> params = new ArrayMap<>(1);
        // The request key is the literal "wechatCode", and the value is stored exactly as given,
        // including null.
        params.put("wechatCode", weChatCode);
        return apiService.loginWithWechat(params).compose(SchedulersHelper.applySchedulers());
    }

    /**
     * 登录
     */
    @Override
    public Observable<BaseResponseBean<UserInfo>> login(String account, String credentials, long loginTime, int verifyType, String areaCode) {
        // verifyType and loginTime are forwarded without any check, so validation of these values
        // happens outside this model.
        return apiService.login(new LoginBody(account, credentials, loginTime, verifyType, areaCode)).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
