/*
 * Serves as the model for problem feedback. It submits a FeedbackBody through KidsApiService as a
 * suspend call, with asSuspend turning the result into a Boolean.
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBody
import com.cyvozo.children.parents.am.contract3.ProblemFeedbackContract
import com.cyvozo.lib_common.base.mvp.DestroyHelper
import javax.inject.Inject

class ProblemFeedbackInteractor @Inject constructor(val apiService: KidsApiService) :
    ProblemFeedbackContract.Interactor {
    /**
     * Must be called from a coroutine; the Boolean comes from asSuspend.
     */
    override suspend fun submitFeedback(feedbackBody: FeedbackBody): Boolean {
        return apiService.submitFeedback(feedbackBody).asSuspend()
    }

    override fun onDestroy() {
        // Registers this instance with DestroyHelper.attach, unlike the Rx-based interactors,
        // whose onDestroy is empty.
        DestroyHelper.attach(this)
    }
}
