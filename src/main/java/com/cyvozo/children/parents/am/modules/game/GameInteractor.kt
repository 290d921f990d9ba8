/*
 * Turns the game contract's two data calls into KidsApiService requests. Each returned Observable
 * is composed with SchedulersHelper.io_main(), so the presenter subscribes without setting up
 * threading itself. The interactor is an AppScope instance, and the service is injected into it.
 */
package com.cyvozo.children.parents.am.modules.game

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CocosNative
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class GameInteractor @Inject constructor(val mApiService: KidsApiService) : GameConstract.Interactor {

    override fun findGrayByParam(body: FindGrayBody?): Observable<BaseResponseBean<Boolean>> {
        // The body is passed to the service as given, including null.
        return mApiService.findGrayEffectByCodeAndParam(body)
                .compose(SchedulersHelper.io_main())
    }

    override fun getCoCosNative(type: Int,  array: Array<String>): Observable<BaseResponseBean<List<CocosNative>>> {
        // The type and code array go to the service unchanged.
        return mApiService.getNativeModules( type,array)
                .compose(SchedulersHelper.io_main())
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
