/*
 * Requests free AI lesson data from the interactor and forwards it to the attached view. The call
 * is wrapped by load, the import alias of loadGlobal. result then takes a success callback, an
 * error callback and a loading callback. Each callback acts only while a view is attached.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free

import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.loadGlobal as load
import com.cyvozo.lib_common.util.result
import javax.inject.Inject

/**
 * 获取免费AI课数据
 */
class FreeAiLessonPresenter @Inject constructor(val interactor: FreeAiLessonInteractor) : BasePresenter<FreeAiLessonContract.IView, FreeAiLessonInteractor>(interactor), FreeAiLessonContract.IPresenter {

    override fun obtainFreeAiLesson() {
        // A null result is dropped silently, with no onResult and no toast. An error toasts its
        // message, which may itself be null.
        load({ interactor.obtainFreeAiLesson() }).result(
                { result -> ifViewAttached { if (result != null) it.onResult(result) } },
                { e, _ -> ifViewAttached { it.toast(e?.message) } },
                loadingAction = { show ->
            ifViewAttached {
                if (show) {
                    it.showActionLoading()
                } else {
                    it.hideActionLoading()
                }
            }
        })
    }

}
