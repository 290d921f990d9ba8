/*
 * Sends a password change request. changePassword puts the timestamp and the old and new passwords
 * into a form map, passes the map to KidsApiService.changePassword, and applies the
 * SchedulersHelper transformer to the returned Observable.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * @description: 修改密码功能接口
 **/
@FragmentScope
public class ChangePasswordPresenter implements SubmitContract.Model {

    private KidsApiService apiService;

    @Inject
    public ChangePasswordPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 修改密码
     * @param time 请求时间戳
     * @param oldPwd 原密码
     * @param newPwd 新密码
     * @return 修改密码结果
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> changePassword(String time, String oldPwd, String newPwd) {
        // Three fixed keys are used: "changeTime" carries the timestamp, "password" the old
        // password and "credentials" the new one. The arguments are not checked, so a null ends up
        // as a null map value.
        Map<String, String> map = new HashMap<>(3);
        map.put("changeTime", time);
        map.put("password", oldPwd);
        map.put("credentials", newPwd);
        return apiService.changePassword(map)
                .compose(SchedulersHelper.applySchedulers());
    }
}
