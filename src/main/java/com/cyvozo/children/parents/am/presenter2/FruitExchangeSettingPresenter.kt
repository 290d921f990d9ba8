/*
 * Presents the fruit exchange limit settings. It fetches the configured limit type, fetches the
 * value stored for each of three ranges, and saves a chosen type, each through
 * FruitExchangeSettingInteractor. Every call subscribes a ResponseObserver, reports to the view
 * only while the view is attached, and registers its subscription with addDisposable. Value
 * queries and saves wrap the request in showActionLoading and hideActionLoading, while the config
 * query shows no loading state. The presenter keeps no fields between calls. The type given to
 * saveExchangeLimitConfig is captured by its callbacks and passed back to the view.
 */
package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitConfig
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitValueEntity
import com.cyvozo.children.parents.aidl.api.bean.LimitType
import com.cyvozo.children.parents.am.contract3.FruitExchangeSettingContract
import com.cyvozo.children.parents.am.interactor.FruitExchangeSettingInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class FruitExchangeSettingPresenter @Inject constructor(val interactor: FruitExchangeSettingInteractor)
    : BasePresenter<FruitExchangeSettingContract.IView, FruitExchangeSettingInteractor>(interactor)
        , FruitExchangeSettingContract.IPresenter {
    override fun queryExchangeLimitConfig() {
        val subscribeWith = interactor.queryExchangeLimitConfig().subscribeWith(object : ResponseObserver<ExchangeLimitConfig>() {
            override fun onSuccess(t: ExchangeLimitConfig) {
                ifViewAttached {
                    // The view never receives NONE: a NONE type is replaced by RANGE_TWO, and any
                    // other type passes through unchanged.
                    if (t.type != LimitType.NONE.value) {
                        it.onGetLimitConfig(t.type, true, false)
                    } else {
                        it.onGetLimitConfig(LimitType.RANGE_TWO.value, true, false)
                    }
                }
            }

            // No loading indicator was shown for this query, so a failure only shows a toast.
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                ifViewAttached { it.toast(e.message) }

            }
        })
        addDisposable(subscribeWith)

    }

    override fun queryExchangeLimitValues() {
        val subscribeWith = interactor.queryExchangeLimitValues()
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<List<ExchangeLimitValueEntity>>() {
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }

                    override fun onSuccess(t: List<ExchangeLimitValueEntity>) {
                        // A range missing from the list stays 0, a type that appears twice keeps
                        // its later entry, and entities of any other type are ignored. For
                        // example, [RANGE_ONE=5, RANGE_THREE=20] gives "5", "0", "20".
                        var range1 = 0
                        var range2 = 0
                        var range3 = 0
                        // The list is only walked while the view is attached; otherwise nothing is
                        // computed or shown.
                        ifViewAttached {
                            t.forEach { entity ->
                                when (entity.type) {
                                    LimitType.RANGE_ONE.value -> {
                                        range1 = entity.getLimitValue()
                                    }
                                    LimitType.RANGE_TWO.value -> {
                                        range2 = entity.getLimitValue()
                                    }
                                    LimitType.RANGE_THREE.value -> {
                                        range3 = entity.getLimitValue()
                                    }
                                }

                            }
                            // All three values are always sent together, as strings, including
                            // zeros for missing ranges.
                            it.onGetLimitValues(range1.toString(), range2.toString(), range3.toString())
                            it.hideActionLoading()
                        }
                    }

                })
        addDisposable(subscribeWith)
    }

    /**
     * The type is sent unchanged. Both callbacks reuse this captured value rather than reading a
     * type from the response, which carries only a Boolean.
     */
    override fun saveExchangeLimitConfig(type: Int) {
        val subscribeWith = interactor.saveExchangeLimitConfig(type)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                            // A failure and a false response both call onGetLimitConfig with false,
                            // so the view handles them alike. Only a true response confirms the
                            // saved type.
                            it.onGetLimitConfig(type, false)
                        }
                    }

                    override fun onSuccess(t: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // Only a true result confirms the save with true.
                            if (t) {
                                it.onGetLimitConfig(type, true)
                            } else {
                                it.onGetLimitConfig(type, false)
                            }
                        }
                    }

                })
        addDisposable(subscribeWith)
    }


}
