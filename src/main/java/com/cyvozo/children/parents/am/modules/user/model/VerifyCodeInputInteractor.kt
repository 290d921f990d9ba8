/*
 * Exposes two account requests, phone binding and login, as observables built from the injected
 * API service. Each result is composed with SchedulersHelper's io_main transformer before the
 * caller subscribes.
 */
package com.cyvozo.children.parents.am.modules.user.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.LoginBody
import com.cyvozo.children.parents.contract.VerifyCodeInputContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class VerifyCodeInputInteractor @Inject constructor(val apiService: KidsApiService) : VerifyCodeInputContract.Interactor{

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Binding a phone posts to the bindWechat endpoint, taking the same LoginBody type as login.
     */
    override fun bindPhone(loginBody: LoginBody): Observable<BaseResponseBean<UserInfo>> {
        return apiService.bindWechat(loginBody).compose(SchedulersHelper.io_main())
    }

    override fun login(loginBody: LoginBody): Observable<BaseResponseBean<UserInfo>> {
        return apiService.login(loginBody).compose(SchedulersHelper.io_main())
    }
}
