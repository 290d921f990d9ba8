/*
 * Claims the lesson by calling awardAiLessonPrize and suspending through asSuspend until that call
 * yields the Boolean result.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import javax.inject.Inject

class FreeAiLessonInteractor @Inject constructor(val apiService: KidsApiService) :
        FreeAiLessonContract.Interactor {
    override suspend fun obtainFreeAiLesson(): Boolean {
        return apiService.awardAiLessonPrize().asSuspend()
    }
}
