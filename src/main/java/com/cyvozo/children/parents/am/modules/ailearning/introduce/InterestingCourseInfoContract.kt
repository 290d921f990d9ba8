/*
 * Groups the MVP roles for the interesting-course info screen: the view joins IMvpView with
 * IMvpLceView typed to AccompanyData, while the presenter and interactor declare nothing beyond
 * their base interfaces.
 */
package com.cyvozo.children.parents.am.modules.ailearning.introduce

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView

/**
 * 趣味课程信息契约类
 */
interface InterestingCourseInfoContract {

    interface IPresenter : MvpPresenter<IView>

    interface IView : IMvpView, IMvpLceView<AccompanyData>

    interface Interactor : IInteractor

}
