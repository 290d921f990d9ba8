/*
 * Implements the interactor contract by handing each request straight to KidsApiService and
 * composing the resulting Observable with SchedulersHelper.io_main(). Dagger builds it through the
 * injected constructor, one instance per FragmentScope component. Only the courseware request adds
 * input of its own, a level read from SpHelper.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBean
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBody
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.lib_common.util.SchedulersHelper
import com.cyvozo.lib_common.util.SpHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class AutoDetectInteractor @Inject
constructor(private var apiService: KidsApiService) : AutoDetectContract.Interactor {
    // Result data is a Boolean, so callers must read it from the wrapper.
    override fun saveAdResult(adResultBody: AdResultBody): Observable<BaseResponseBean<Boolean>> {
        return apiService.updateSelfLessonState(adResultBody).compose(SchedulersHelper.io_main())
    }

    // The body goes unchanged to addEnergyFromAd.
    override fun getAddFruit(fruitBody: AdFruitBody): Observable<BaseResponseBean<AdFruitBean>> {
        return apiService.addEnergyFromAd(fruitBody).compose(SchedulersHelper.io_main())
    }

    override fun getAdCourseWare(): Observable<BaseResponseBean<ZmlBean>> {
        // Read on every call, so a changed level takes effect on the next request; an unset key
        // gives level 0.
        val level = SpHelper.getInstance().getInt("courseware_level", 0)
        return apiService.getSelfLessonCourseware(level).compose(SchedulersHelper.io_main())
    }

    override fun getMediaToken(mediaTokenBody: MediaTokenBody): Observable<BaseResponseBean<MediaTokenBean>> {
        return apiService.getMediaToken(mediaTokenBody).compose(SchedulersHelper.io_main())
    }

    // Left empty because this class only returns Observables and never subscribes, so disposing
    // subscriptions is up to callers.
    override fun onDestroy() {

    }
}
