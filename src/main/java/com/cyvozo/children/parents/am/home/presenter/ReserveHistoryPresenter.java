/*
 * Loads the reservation history in one request, showing the view's action loading indicator from
 * subscription until the response. It then passes the list or the error message to the view.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.ReserveHistoryContract;
import com.cyvozo.children.parents.am.modules.main.model.ReserveHistoryModel;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/*
 *     文件描述:预约记录
 *     Presenter
 */
@FragmentScope
public class ReserveHistoryPresenter extends
        BasePresenter<ReserveHistoryContract.ReserveHistoryView,ReserveHistoryContract.ReserveHistoryDataSource>
        implements ReserveHistoryContract.ReserveHistoryPresenter {


    @Inject
    public ReserveHistoryPresenter(ReserveHistoryModel reserveHistoryModel) {
        super(reserveHistoryModel);
    }

    @Override
    public void loadReserveHistory() {
        // doOnSubscribe runs before the request goes out, so the indicator is visible for the
        // whole wait.
        addDisposable(mInteractor.getReserveHistory()
                .doOnSubscribe(disposable -> showLoadingOn(disposable))
                .subscribeWith(new ResponseObserver<List<ReserveCourseHistoryBean>>() {
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Loading is hidden on both paths, so a reply of either kind ends the indicator.
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    // The toast shows the exception's own message text.
                    view.toast(e.getMessage());
                });
            }

            @Override
            protected void onSuccess(List<ReserveCourseHistoryBean> data) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.showData(data);
                });
            }
        }));
    }
    /**
     * The Disposable argument is unused; the signature with throws Exception lets this method
     * serve as doOnSubscribe's consumer.
     */
    private void showLoadingOn(Disposable disposable) throws Exception {
        ifViewAttached(view -> {
            view.showActionLoading();
        });
    }
}
