package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitConfig
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitValueEntity
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * Which fruit exchanges the parent must confirm: all, none, or those above one of three limits
 * (LimitType values).
 */
interface FruitExchangeSettingContract {
    interface Interactor : IInteractor {
        fun queryExchangeLimitConfig(): Observable<BaseResponseBean<ExchangeLimitConfig>>
        fun queryExchangeLimitValues(): Observable<BaseResponseBean<List<ExchangeLimitValueEntity>>>
        fun saveExchangeLimitConfig(type: Int): Observable<BaseResponseBean<Boolean>>
    }

    interface IView : IMvpView {
        /** The three limit values, as shown on the range buttons. */
        fun onGetLimitValues(value1: String, value2: String, value3: String)

        /** The type in force; success false means a save failed, fromClick that the user chose it. */
        fun onGetLimitConfig(limitType: Int, success: Boolean, fromClick: Boolean = true)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun queryExchangeLimitConfig()
        fun queryExchangeLimitValues()
        fun saveExchangeLimitConfig(type: Int)
    }
}
