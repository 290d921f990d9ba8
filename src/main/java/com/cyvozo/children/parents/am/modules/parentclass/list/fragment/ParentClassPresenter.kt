/*
 * Loads the parent-class list one page at a time and keeps all loaded items in one list, which
 * goes to the view after each successful page. loadData resets the page and the list, then
 * requests page 1, while loadMoreData requests the next page only if the known total is not yet
 * covered. topicId starts at -1 and goes into every request, so setTopicId must come before
 * loadData.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.aidl.api.bean.ParentClassPageBody
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class ParentClassPresenter @Inject constructor(val interactor: ParentClassInteractor) :
        BasePresenter<ParentClassContract.IView, ParentClassInteractor>(interactor),
        ParentClassContract.IPresenter {
    /**
     * Stays 0 until a response arrives, so loadMoreData stops at once before the first success.
     */
    private var totalCount = 0L

    /**
     * Moves on only after a successful response, so a failed page is asked for again on the next
     * call.
     */
    private var page = 1
    private val pageSize = 10

    private var mData: MutableList<ParentClassItem> = mutableListOf()

    private var topicId = -1

    private fun getParentClassListData(isPullRefresh: Boolean) {
        addDisposable(mInteractor.getParentClassListData(ParentClassPageBody(topicId, page))
                .subscribeWith(object : ResponseObserver<ParentClassBean>() {
                    override fun onSuccess(t: ParentClassBean) {
                        ifViewAttached { view ->
                            page += 1
                            totalCount = t.totalCount
                            mData.addAll(t.list)
                            view.setData(mData)
                            // With 3 of 3 items loaded, paging ends and the footer is hidden
                            // because there are fewer than 5 items; with 12 of 12, paging ends and
                            // the footer is shown.
                            if (mData.size >= totalCount) {
                                view.refreshFootView(false, mData.size >= 5)
                            } else {
                                view.refreshFootView(true)
                            }
                            view.showContent()
                        }

                    }

                    override fun onFailure(e: Throwable?, isNetError: Boolean) {
                        ifViewAttached { view -> view.showError(e, isPullRefresh) }
                    }
                })
        )
    }

    override fun loadData(pullToRefresh: Boolean) {
        page = 1
        mData.clear()
        ifViewAttached { view -> view.showLoading(pullToRefresh) }
        getParentClassListData(pullToRefresh)
    }

    override fun loadMoreData(pullToRefresh: Boolean) {
        ifViewAttached { view ->
            // Every page up to totalCount has already been loaded
            if ((page - 1) * pageSize >= totalCount) {
                view.toast("没有更多数据！")
                view.finishLoadMore()
                return@ifViewAttached
            }
            getParentClassListData(pullToRefresh)
        }
    }

    override fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }
}
