/*
 * Loads reservation history by calling getAppointmentRecords on KidsApiService and applying
 * SchedulersHelper.applySchedulers(); the call takes no arguments and the model keeps no state.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.ReserveHistoryContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ReserveHistoryModel implements ReserveHistoryContract.ReserveHistoryDataSource {

    private KidsApiService apiService;

    @Inject
    public ReserveHistoryModel(KidsApiService mApiService) {
        // Set once here and read only by getReserveHistory.
        apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> getReserveHistory() {
        return apiService.getAppointmentRecords()
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Empty because nothing is held that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
