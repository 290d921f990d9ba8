/*
 * Reads and updates the video secret setting for a settings screen through
 * LittleTeacherInteractor, keeping the view's switch in step with the server. Each request shows
 * the action loading overlay on subscribe, hides it on success and on failure, and is registered
 * with addDisposable. On update, the switch takes the requested value only when the server answers
 * true. On failure, the switch is set to the opposite of the request.
 */
package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.contract3.SettingLittleTeacherContract
import com.cyvozo.children.parents.am.interactor.LittleTeacherInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * The interactor is kept as a private property as well as passed to the base class, so these
 * methods call LittleTeacherInteractor's own methods directly.
 */
class LittleTeacherPresenter @Inject constructor(private val interactor: LittleTeacherInteractor) :
        BasePresenter<SettingLittleTeacherContract.IView, LittleTeacherInteractor>(interactor),
        SettingLittleTeacherContract.IPresenter {

    override fun getVideoSecret() {
        addDisposable(interactor.getVideoSecret()
                .doOnSubscribe {
                    ifViewAttached {
                        it.showActionLoading()
                    }
                }
                .subscribeWith(object :ResponseObserver<Boolean>(){
                    override fun onSuccess(t: Boolean?) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // No value from the server counts as secret
                            it.setSecrete(t ?: true)
                        }
                    }

                    override fun onFailure(e: Throwable?, isRefresh: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e?.message)
                        }
                    }
                }))
    }

    /**
     * isSecret is the requested new value, and both callbacks capture it. The success path applies
     * it and the failure path sets its opposite, so requesting true and failing sets the switch to
     * false.
     */
    override fun updateVideoSecret(isSecret: Boolean) {
        addDisposable(interactor.updateVideoSecret(isSecret)
                .doOnSubscribe {
                    ifViewAttached {
                        it.showActionLoading()
                    }
                }
                .subscribeWith(object : ResponseObserver<Boolean>(){
                    override fun onSuccess(t: Boolean?) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // A false or null reply leaves setSecrete uncalled, so the switch
                            // keeps whatever state the view already shows.
                            if(t==true){
                                it.setSecrete(isSecret)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, isRefresh: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e?.message)
                            // Put the switch back to its previous state
                            it.setSecrete(!isSecret)
                        }
                    }
                }))
    }
}
