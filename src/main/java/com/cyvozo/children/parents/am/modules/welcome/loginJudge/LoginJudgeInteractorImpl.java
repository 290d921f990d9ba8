/*
 * Turns each interactor request into a KidsApiService call and applies
 * SchedulersHelper.applySchedulers() to the resulting Observable. Nothing runs until the presenter
 * subscribes. The class holds only the api service and keeps no state between calls, so onDestroy
 * has nothing to release.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.util.ArrayMap;

import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.api.body.GeetestOneLoginBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Bound in AppScope, so injections in that scope share one instance.
 */
@AppScope
public class LoginJudgeInteractorImpl implements LoginJudgeContract.LoginJudgeInteractor {

    private KidsApiService apiService;

    @Inject
    public LoginJudgeInteractorImpl(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<UserInfo>> oneLogin(GeetestOneLoginBody oneLoginBody) {
       return apiService.oneLogin(oneLoginBody)
               .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<BannerInfo>> loadBanner() {
        // The banner comes from getAppointCloseBanner.
        return apiService.getAppointCloseBanner()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<WeChatLoginBean>> wechatLogin(String code) {
        // The code is sent as the one entry "wechatCode" of a single-entry map.
        ArrayMap<String, String> param = new ArrayMap<>(1);
        param.put("wechatCode", code);
        return apiService.loginWithWechat(param)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }

}
