/*
 * Defines the game page's three layers: the view gets getCocosNativeSuccess, the presenter exposes
 * one entry point, and the interactor supplies two network calls. The presenter runs them in
 * order, a gray-switch check first and then a native module lookup.
 */
package com.cyvozo.children.parents.am.modules.game

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CocosNative
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * 游戏页Contract
 */

interface GameConstract {

    /**
     * View层公共接口
     *
     */
    interface IView : IMvpView {

        /**
         * native is the gray-switch result, and cocosNative is the first entry of the returned
         * module list.
         */
        fun getCocosNativeSuccess(native: Boolean, cocosNative: CocosNative)
    }

    /**
     * Presenter 统一向上层提供数据的接口
     *
     */

    interface IPresenter : MvpPresenter<IView> {

        /**
         * moduleCode is used only when the gray switch comes back false.
         */
        fun findGrayByParam(moduleCode:String)

    }

    /**
     * Repository 统一向上层提供数据的接口
     *
     */

    interface Interactor : IInteractor {

        fun findGrayByParam(body: FindGrayBody?): Observable<BaseResponseBean<Boolean>>

        /**
         * The presenter always passes type 1 and a single-element code array.
         */
        fun getCoCosNative(type: Int,  array: Array<String>): Observable<BaseResponseBean<List<CocosNative>>>

    }

}
