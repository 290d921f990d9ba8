package com.cyvozo.children.parents.am.tmallsign.repository;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.crypto.SignHelper;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@AppScope
public class ScopedTmallSignRepository implements WebPageContract.WebPageModel {

    private KidsApiService apiService;

    @Inject
    public ScopedTmallSignRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<TmallSignBen>> getTmallSign() {
        return apiService.tmallSign().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<UserInfo>> getUserInfo(String token) {
        long now = System.currentTimeMillis();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("timestamp", String.valueOf(now));
        String sign = SignHelper.sign(signParams);
        return apiService.getLoginInfo(now, sign).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
