/*
 * Hosts the achievement report as a fragment with an empty layout: it fetches a topic's report
 * through its presenter and shows an AchievementDialog when any item is marked for display. The
 * choices made in the dialog go back to the presenter as read marks for the topic.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean
import com.cyvozo.children.parents.am.di.component.AchievementLogicFragmentComponent
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils

class AchievementLogicFragment : BaseMvpFragment<AchievementLogicContract.IView, AchievementLogicPresenter>(),
        AchievementLogicContract.IView {

    /**
     * Holds the current dialog, so that one still showing is not replaced and can be dismissed in
     * onDestroy.
     */
    var dialog: AchievementDialog? = null

    companion object Launcher {

        var TAG = AchievementLogicFragment::class.java.simpleName

        const val INTENT_PARAM_TOPIC_ID = "INTENT_PARAM_TOPIC_ID"

        private const val KEY_PID = "pid"

        fun getInstance(topicId: Long): AchievementLogicFragment? {
            val fragment = AchievementLogicFragment()
            val args = Bundle()
            args.putLong(INTENT_PARAM_TOPIC_ID, topicId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Keeps one instance per FragmentManager via TAG. commitNowAllowingStateLoss attaches it
         * synchronously, so a second call made right after finds it and re-fetches instead of
         * adding a duplicate.
         */
        fun checkAchievementDialog(fragmentManager: FragmentManager, topicId: Long) {
            var fragment: AchievementLogicFragment? = fragmentManager.findFragmentByTag(TAG) as AchievementLogicFragment?
            if (null == fragment) {
                // add 并且触发获取成绩单
                fragment = getInstance(topicId)
                fragmentManager.beginTransaction().add(fragment!!, TAG).commitNowAllowingStateLoss()
            } else {
                // 已经添加到fragmentManager，重新获取成绩单
                fragment.fetchAchievement(topicId)
            }
        }

    }

    private fun fetchAchievement(topicId: Long) {
        // 获取结果
        mPresenter.fetchAchievementInfo(topicId)
    }

    /**
     * With no arguments nothing is fetched, and a missing topic id falls back to 0.
     */
    override fun initData() {
        arguments?.let {
            // 初始化时，传入topicId
            fetchAchievement(it.getLong(INTENT_PARAM_TOPIC_ID, 0L))
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        AchievementLogicFragmentComponent
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    /**
     * Dismisses a still-showing dialog so it does not stay on screen after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Counts the visible items across the inClassBehave list and testComment, treating null as
     * none. For example, two hidden class items plus a visible test comment give a count of 1, so
     * the dialog opens.
     */
    override fun refreshData(t: AchievementBean) {

        // 判断是否有显示的项目
        var count = 0
        t.inClassBehave?.forEach {
            if (it.showStatus) {
                count++
            }
        }
        t.testComment?.let {
            if (it.showStatus) {
                count++
            }
        }

        if (count > 0) {
            // 存在显示，弹出弹框，可显示的成绩信息
            showAchievementDialog(t)
        }

    }

    private fun showAchievementDialog(bean: AchievementBean) {
        // A dialog that is still showing is kept and the new bean is dropped. The analytics event,
        // with pid set to the topic id, fires only for a newly shown dialog.
        if (dialog == null || dialog?.isShowing != true) {
            dialog = AchievementDialog(context!!, bean) {
                // 结果项已选checked
                mPresenter.submitAchievementChecked(bean.topicId, it)
            }
            dialog?.show()
            // 打点：xuexipeiban_record
            AnalyticsUtils.onEventWithParams(context, "xuexipeiban_record", hashMapOf(KEY_PID to bean.topicId.toString()))
        }
    }

}
