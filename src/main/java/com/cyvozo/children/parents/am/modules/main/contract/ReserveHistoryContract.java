/*
 * Defines a single-load flow for reservation history: loadReserveHistory on the presenter,
 * getReserveHistory on the data source, and showData on the view for the resulting list of
 * ReserveCourseHistoryBean.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface ReserveHistoryContract {

    /**
     * A plain MvpView without LceView, so this contract declares no loading or error callbacks.
     */
    interface ReserveHistoryView extends MvpView {
        /**
         * 显示预约数据
         */
        void showData(List<ReserveCourseHistoryBean> historyList);
    }

    interface ReserveHistoryPresenter extends MvpPresenter<ReserveHistoryView> {
        /**
         * 加载预约记录
         */
        void loadReserveHistory();
    }

    /**
     * Takes no arguments, so paging and filtering are not part of this call; ReserveHistoryModel
     * serves it from getAppointmentRecords.
     */
    interface ReserveHistoryDataSource extends Destroyable {

        /**
         * 获取预约记录
         */
        Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> getReserveHistory();
    }
}
