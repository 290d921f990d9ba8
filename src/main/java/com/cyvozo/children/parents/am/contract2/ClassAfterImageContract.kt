/*
 * Declares a contract for a screen showing VideoSquareShotPreviewBean data through loading,
 * content and error states, with no extra methods yet.
 */
package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.interfacce.IMvpLceView

class ClassAfterImageContract {


    interface IView : IMvpLceView<VideoSquareShotPreviewBean>

    interface IPresenter : MvpPresenter<IView> {

    }

    /**
     * This interactor must also implement Destroyable, unlike the AllCourseTakenContract one.
     */
    interface Interactor : IInteractor, Destroyable {

    }
}
