package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.BannerBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

interface VideoSquareListContract {

    interface IView : IMvpView, IMvpLceView<List<HomeDetailBean.VideoSquareTopics>> {
        fun refreshBanner(bean: BannerBean)

        fun onDictGradeData(isRefresh: Boolean, data: List<VideoSquareGradeSubjectDict>?)

        fun onGetMyVideoBtnStatus(isHas: Boolean)

    }

    interface IPresenter : MvpPresenter<IView> {
        fun getTopBanner()

        fun getVideoSquareDataList(map: Map<String, Any>, isFilter: Boolean)

        fun getMyVideoBtnStatus()

        fun getDictGradeData(isClick: Boolean)
    }

    interface Interactor : IInteractor {
        fun getTopBanner(): Observable<BaseResponseBean<BannerBean>>

        fun getGradeSubjectDict(): Observable<BaseResponseBean<List<VideoSquareGradeSubjectDict>>>

        fun getMyVideoBtnStatus(): Observable<BaseResponseBean<Boolean>>

        fun getVideoSquareDataList(map: Map<String, Any>): Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>>

        override fun onDestroy()
    }
}
