/*
 * AppScope interactor for the AI course detail list that receives the API service through
 * constructor injection; onDestroy has no cleanup.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.scope.AppScope
import javax.inject.Inject

@AppScope
class AiCourseDetailListInteractor @Inject constructor(
    private val mApiService: KidsApiService
) : AiCourseDetailListContract.Interactor {

    override fun onDestroy() {
    }
}
