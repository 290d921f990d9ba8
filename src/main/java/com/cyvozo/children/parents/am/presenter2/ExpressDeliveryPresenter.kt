package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.contract3.ExpressDeliveryContract
import com.cyvozo.children.parents.am.interactor.ExpressDeliveryInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Loads the parcels of the type set by the fragment (-1 until set: all of them) and keeps the last
 * list, so a tapped row can be opened by its position.
 */
class ExpressDeliveryPresenter @Inject constructor(interactor: ExpressDeliveryInteractor) :
    BasePresenter<ExpressDeliveryContract.IView, ExpressDeliveryInteractor>(interactor),
    ExpressDeliveryContract.IPresenter {
    private var type = -1
    private var data: List<ExpressDeliveryBean> = emptyList()

    override fun setType(type: Int) {
        this.type = type
    }

    override fun loadData(pullToRefresh: Boolean) {
        addDisposable(mInteractor.getData(type)
            .doOnSubscribe { ifViewAttached { it.showLoading(pullToRefresh) } }
            .subscribeWith(object : ResponseObserver<List<ExpressDeliveryBean>>() {
                override fun onSuccess(t: List<ExpressDeliveryBean>?) {
                    data = t ?: emptyList()
                    ifViewAttached {
                        it.setData(data)
                        it.showContent()
                    }
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ifViewAttached { it.showError(e, pullToRefresh) }
                }
            }))
    }

    override fun onItemChildClick(position: Int) {
        data.getOrNull(position)?.let { bean -> ifViewAttached { it.routingDeliveryDetails(bean) } }
    }
}
