package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item

import com.cyvozo.lib_common.base.BasePresenter

/**
 * The lesson list makes no requests of its own: its data is pushed in by the detail page (updateData).
 */
class AiCourseDetailListPresenter(interactor: AiCourseDetailListInteractor) :
        BasePresenter<AiCourseDetailListContract.IView, AiCourseDetailListContract.Interactor>(interactor),
        AiCourseDetailListContract.IPresenter
