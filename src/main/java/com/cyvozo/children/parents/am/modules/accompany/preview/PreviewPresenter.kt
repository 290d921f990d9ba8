/*
 * Tracks energy-fruit rewards while a preview is paged through. findPreviewRewards seeds the
 * basket total and the pages already rewarded, saveCourseWareReward adds a page's reward locally
 * and posts it, and the two progress updates record what was earned on the last page. The
 * per-level amounts come from getRewardStrategy and are cached in strategyMap; until they arrive,
 * the basket update for a save waits for that request. Every request is registered with
 * addDisposable, and every view call goes through ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsResponse
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class PreviewPresenter @Inject constructor(val interactor: PreviewInteractor) : BasePresenter<PreviewContract.IView, PreviewInteractor>(interactor), PreviewContract.IPresenter {

    /**
     * Running basket total shown to the view: replaced by the server total, then raised locally by
     * showEnergyBasket.
     */
    var basketValue = 0

    // pages that already earned a reward, mapped to the level that was rewarded
    var answeredPage: MutableMap<Int, String?> = mutableMapOf()

    // reward per level, loaded lazily from the server
    var strategyMap: Map<String, Int>? = null

    /**
     * Set only from a last-page progress result, and only with a positive value, so a later zero
     * or failure keeps the earlier amount.
     */
    var obtainedValue = 0

    /**
     * Reassigned on each last-page AI result: built when the step reports hasNext, otherwise null.
     */
    var aiBean: AiClassRoomBean? = null

    override fun findPreviewRewards(body: FindPreviewRewardsRequest) {
        mInteractor.findPreviewRewards(body).subscribeWith(object : BaseObserver<FindPreviewRewardsResponse>() {
            override fun onSuccess(t: FindPreviewRewardsResponse) {
                ifViewAttached {
                    // apply stores totalReward in basketValue and still passes that same value to
                    // the view.
                    it.showEnergyFruitBasket(t.totalReward.apply {
                        basketValue = this
                    })
                    // Pages are recorded only while a view is attached, so a response arriving
                    // after detach marks nothing as answered.
                    t.rewardDetailList?.forEach { bean ->
                        answeredPage[bean.page] = bean.level
                    }
                }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached {
                    basketValue = 0
                    it.showEnergyFruitBasket(basketValue)
                }
            }
        }).let { addDisposable(it) }
    }

    override fun saveCourseWareReward(body: SaveCourseWareRewardRequest) {
        // A page already rewarded is skipped entirely, with neither a local increase nor a save
        // request, so repeat answers cannot count twice.
        if (answeredPage[body.page] != null) {
            return
        }
        // Without a cached strategy the basket update happens in the fetch callback; the save
        // below is sent at once either way.
        if (strategyMap == null) {
            getRewardStrategy(body.page, body.level)
        } else {
            showEnergyBasket(body.page, body.level)
        }

        // The result is ignored; the basket was already raised locally whatever the server
        // answers.
        mInteractor.saveCourseWareReward(body).subscribeWith(object : BaseObserver<Boolean>() {
            override fun onSuccess(t: Boolean?) {

            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {}
        }).let { addDisposable(it) }
    }

    override fun updateProgress(body: PreviewProgressBody, isZmgNew: Boolean) {
        mInteractor.updateProgress(body).subscribeWith(object : BaseObserver<PreviewProgressBean>() {
            override fun onSuccess(t: PreviewProgressBean) {
                updateProgressSucc(t.obtainValue)
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                updateProgressSucc(0)
            }

            // Failure arrives here as 0. Pages are zero-based, so with totalPage 10 only page 9
            // counts. In the isZmgNew branch the dialog shows even for 0.
            private fun updateProgressSucc(i: Int) {
                if (isZmgNew) {
                    if (body.page == body.totalPage - 1) {
                        ifViewAttached {
                            view.showEnergyFruitDialog(i)
                        }
                    }
                } else {
                    if (body.page == body.totalPage - 1) {
                        if (i <= 0) return
                        obtainedValue = i
                    }
                }
            }
        }).let { addDisposable(it) }
    }

    override fun updateProgressAi(body: PreviewProgressBodyAi, isZmgNew: Boolean) {
        mInteractor.updateProgressAi(body).subscribeWith(object : BaseObserver<CourseAiStepBean>() {
            override fun onSuccess(t: CourseAiStepBean) {
                updateProgressSucc(t.obtainValue ?: 0, t)
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                updateProgressSucc(0, null)
            }

            private fun updateProgressSucc(i: Int, courseAiStepBean: CourseAiStepBean?) {
                if (body.page == body.totalPage - 1) {
                    if (i > 0)
                        obtainedValue = i
                    // Missing ids default to 0 and a missing lessonType to 1.
                    aiBean = if (courseAiStepBean != null && courseAiStepBean.hasNext) AiClassRoomBean(
                        body.contentId ?: 0,
                        body.planId ?: 0,
                        body.productId ?: 0,
                        body.lessonId ?: 0,
                        body.lessonType ?: 1,
                        courseAiStepBean.lessonMode,
                        courseAiStepBean.startTimeTimestamp ?: 0L,
                        courseAiStepBean.nextStepEnergyValue,
                        courseAiStepBean.nextStepFinish
                    ) else null
                }
                // aiBean was just reassigned above for this last page, so the dialog gets this
                // response's value, possibly null.
                if (isZmgNew && body.page == body.totalPage - 1) {
                    ifViewAttached {
                        view.showEnergyFruitDialog(i, aiBean)
                    }
                }
            }
        }).let { addDisposable(it) }
    }

    override fun getRewardStrategy(page: Int, level: String?) {
        mInteractor.fetchRewardStrategy().subscribeWith(object : BaseObserver<Map<String, Int>>() {
            override fun onSuccess(t: Map<String, Int>?) {
                strategyMap = t
                // A null level only fills the cache. If the server returns null, strategyMap stays
                // null and the next save fetches again.
                level?.let { showEnergyBasket(page, level) }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached {
                    // After a failure the page is not marked answered, so a later save for the
                    // same page can still add its reward.
                    it.toast(e?.message)
                }
            }
        }).let { addDisposable(it) }
    }

    /**
     * State 0: the page rewards are about to be fetched again, so the basket starts empty and no
     * page counts as answered until they arrive.
     */
    fun notifyRewardState(state: Int, level: String?) {
        if (state == 0) {
            answeredPage.clear()
            basketValue = 0
            ifViewAttached { it.showEnergyFruitBasket(basketValue) }
        }
    }

    private fun showEnergyBasket(page: Int, level: String) {
        ifViewAttached {
            // An unknown level yields 0, and a value of 0 or less leaves the page unmarked and the
            // basket unchanged. Example: strategy {"A": 5} and basket 10 with level "A" gives 15.
            val value = strategyMap!![level] ?: 0
            if (value > 0) {
                it.showEnergyFruitBasketAnimator()
                answeredPage[page] = level
                basketValue += value
                it.showEnergyFruitBasket(basketValue)
            }
        }
    }

}
