/*
 * Backs the personal-center screen with five read requests. Each one is a direct KidsApiService
 * call with the SchedulersHelper transformer applied: getTmallSign calls tmallSign, getUserDetail
 * calls getSelectedStudent, getMeDetail calls getMineInfo, checkGray calls
 * findGrayEffectByCodeAndParam, and getUserString calls checkEduBox. The methods share no state
 * beyond the service, so no call order is required.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.MeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import javax.inject.Inject;

@AppScope
public class UserInfoPresenter implements MeContract.Model {

    private KidsApiService apiService;

    @Inject
    public UserInfoPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * @brief  销毁
     */
    @Override
    public void onDestroy() {

    }

    /**
     * @brief  获取天猫sign
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<TmallSignBen>> getTmallSign() {
        return apiService.tmallSign()
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * @brief  获取用户信息
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<UserDetailBean>> getUserDetail() {
        return apiService.getSelectedStudent()
                .compose(SchedulersHelper.applySchedulers());

    }

    /**
     * @brief  获取个人中心信息
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<MeDetailBean>> getMeDetail() {
        return apiService.getMineInfo()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<Boolean>> checkGray(FindGrayBody body) {
        // Passes the caller's FindGrayBody through unchanged and emits a Boolean wrapped in
        // BaseResponseBean.
        return apiService.findGrayEffectByCodeAndParam(body)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<String>> getUserString() {
        // Calls checkEduBox and emits its String payload wrapped in BaseResponseBean.
        return apiService.checkEduBox()
                .compose(SchedulersHelper.applySchedulers());
    }
}
