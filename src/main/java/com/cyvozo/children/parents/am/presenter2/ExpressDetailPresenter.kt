/*
 * Loads one express detail record and moves the fragment's view through its loading, content or
 * error states. initData must run before loadData, because loadData reads expNumber, orderNo and
 * from. Without it, the request goes out with empty strings and source 2. Each request's
 * subscription is registered through addDisposable.
 */
package com.cyvozo.children.parents.am.presenter2

import android.text.TextUtils
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract3.ExpressDetailContract
import com.cyvozo.children.parents.am.interactor.ExpressDetailInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class ExpressDetailPresenter @Inject constructor(interactor: ExpressDetailInteractor) : BasePresenter<ExpressDetailContract.IView, ExpressDetailContract.Interactor>(interactor), ExpressDetailContract.IPresenter {

    /**
     * Null until a load succeeds, and it is not cleared when a later load fails, so it keeps the
     * last successful result.
     */
    var mData :ExpressDetailBean? = null
    private var expNumber = ""
    private var orderNo =""
    private var from = 2

    override fun loadData(refresh: Boolean) {
        // refresh is passed to showLoading and showError, and finishRefresh is called only when it
        // is true. This lets the view treat a refresh differently from a first load.
        val observer = mInteractor.getData(expNumber,orderNo,from)
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(refresh) } }
                .subscribeWith(object : ResponseObserver<ExpressDetailBean>(){
                    override fun onSuccess(beans: ExpressDetailBean) {
                        ifViewAttached { view ->
                            if (refresh) view.finishRefresh()
                            // The bean is stored before the view gets it, so mData and the view
                            // show the same record.
                            mData = beans
                            view.setData(mData)
                            view.showContent()
                        }
                    }

                    // Unlike onSuccess, showContent is not called here; showError gets the refresh
                    // flag instead. The toast is skipped when the message is null or empty.
                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            if (refresh) view.finishRefresh()
                            view.showError(e, refresh)
                            if (!TextUtils.isEmpty(e.message))
                                view.toast(e.message)
                        }
                    }

                })

        addDisposable(observer)
    }

    /**
     * Nulls become empty strings so the non-null fields can be used directly in the request.
     */
    override fun initData(expressNumber:String?, orderNumber:String? ,source:Int){
        this.expNumber = expressNumber ?: ""
        this.orderNo = orderNumber ?: ""
        this.from = source
    }

}
