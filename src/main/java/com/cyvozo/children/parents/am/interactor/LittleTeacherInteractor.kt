/*
 * Reads and updates the user's secret flag through KidsApiService. Each call goes through
 * SchedulersHelper.io_main() and is returned unsubscribed to the settings presenter.
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.contract3.SettingLittleTeacherContract
import com.cyvozo.lib_common.base.mvp.DestroyHelper
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class LittleTeacherInteractor @Inject constructor(private val apiService: KidsApiService)
    : SettingLittleTeacherContract.Interactor {
    override fun getVideoSecret(): Observable<BaseResponseBean<Boolean>> =
            apiService.userSecret.compose(SchedulersHelper.io_main())

    /**
     * The flag is sent as a one-entry map under the key "secret", for example {secret=true}.
     */
    override fun updateVideoSecret(isSecret: Boolean): Observable<BaseResponseBean<Boolean>> =apiService
                .updateUserSecret(mapOf("secret" to isSecret)).compose(SchedulersHelper.io_main())


    override fun onDestroy() {
        DestroyHelper.attach(this)
    }
}
