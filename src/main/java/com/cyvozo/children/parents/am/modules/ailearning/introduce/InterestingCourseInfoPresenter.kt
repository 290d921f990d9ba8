package com.cyvozo.children.parents.am.modules.ailearning.introduce

import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * 趣味课程信息业务逻辑实现类
 */
class InterestingCourseInfoPresenter @Inject constructor(val interactor: InterestingCourseInfoInteractor)
    : BasePresenter<InterestingCourseInfoContract.IView, InterestingCourseInfoInteractor>(interactor)
        , InterestingCourseInfoContract.IPresenter {

}
