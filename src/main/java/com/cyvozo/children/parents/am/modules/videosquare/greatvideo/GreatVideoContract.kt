/*
 * Defines the three roles of the great-video list screen: an interactor that turns a request body
 * into a response stream, a view that shows loading, content or error for one GreatVideoBean, and
 * a presenter that connects them.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GreatVideoBean
import com.cyvozo.children.parents.am.api.body.GreatVideoBody
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.mvp.LceView
import com.cyvozo.lib_common.base.mvp.MvpView
import io.reactivex.Observable

class GreatVideoContract {

    interface Interactor : Destroyable {

        fun fetchGreatVideoList(body: GreatVideoBody): Observable<BaseResponseBean<GreatVideoBean>>

    }

    interface IView : MvpView, LceView<GreatVideoBean>

    interface IPresenter : MvpPresenter<IView> {

        /**
         * pullToRefresh only selects how loading and errors are shown; the remaining values go
         * into the request body.
         */
        fun fetchGreatVideoList(pullToRefresh: Boolean,
                                contentId: Long,
                                lastId: Long,
                                lessonId: Long?,
                                pageNum: Int,
                                pageSize: Int)

    }

}
