/*
 * Loads achievement data for a topic through the interactor and passes it to the view, and sends
 * the checked result types back through the interactor. Each method subscribes to the interactor's
 * stream with a BaseObserver and gives the returned subscription to addDisposable. The two calls
 * are independent, and neither depends on the other having run.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * @ClassName  AchievementLogicPresenter
 */
class AchievementLogicPresenter @Inject constructor(
    val interactor: AchievementLogicInteractor) :
    BasePresenter<AchievementLogicContract.IView, AchievementLogicInteractor>(interactor),AchievementLogicContract.IPresenter{


   override fun fetchAchievementInfo(topicId:Long) {
        val fetchAchievementInfo= interactor.fetchAchievementInfo(topicId).subscribeWith(object : BaseObserver<AchievementBean>(){
            override fun onSuccess(t: AchievementBean) {
                // The view is reached only through ifViewAttached, and the loaded bean goes to it
                // unchanged.
                ifViewAttached {
                    it.refreshData(t)
                }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

            }
        })

       addDisposable(fetchAchievementInfo)
    }

    /**
     * The boolean that comes back is received but not passed on to the view.
     */
    override fun submitAchievementChecked(topicId: Long, resultTypes: List<Int>) {
        val submitAchievement= interactor.submitAchievementChecked(topicId, resultTypes).subscribeWith(object : BaseObserver<Boolean>(){
            override fun onSuccess(t: Boolean) {

            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

            }
        })
        addDisposable(submitAchievement)
    }

}
