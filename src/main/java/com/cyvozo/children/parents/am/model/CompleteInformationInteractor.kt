/*
 * Supplies the grade and subject dictionary list by calling the API service and composing
 * SchedulersHelper.io_main onto the returned Observable. It keeps no state, so onDestroy has
 * nothing to release.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.contract.CompleteInformationContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class CompleteInformationInteractor @Inject
constructor(val apiService: KidsApiService) : CompleteInformationContract.Interactor {

    override fun getGradeSubjectDict(): Observable<BaseResponseBean<List<GradeSubjectDict>>> {
        return apiService.getGradeSubjectDicts().compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {

    }
}
