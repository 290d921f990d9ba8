/*
 * Binds each ActivityBean onto a history row by passing its views and fields to
 * ActivitySummaryDelegate. The delegate fills in the banner, participant count, date range, join
 * status and avatar group.
 */
package com.cyvozo.children.parents.am.modules.activities.history

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate

class HistoryActivityAdapter(
        data: List<ActivityBean>,
        private val activitySummaryDelegate: ActivitySummaryDelegate
) : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.recycler_item_history_activity, data) {


    /**
     * Called once per row. The delegate receives each view together with the raw field values, so
     * all formatting is decided there.
     */
    override fun convert(helper: BaseViewHolder, item: ActivityBean) {

        activitySummaryDelegate.setBgImage(helper.getView(com.airclass.children.parents.am.R.id.iv_banner), item.taskImg)

        // 参与人数
        activitySummaryDelegate.setParticipant(helper.getView(com.airclass.children.parents.am.R.id.tv_participant), item.interestUserNum)

        // 活动日期
        activitySummaryDelegate.setActivityDate(helper.getView(com.airclass.children.parents.am.R.id.tv_activity_date), item.startTime, item.endTime)

        // 活动状态
        activitySummaryDelegate.updateActivityStatus(helper.getView(com.airclass.children.parents.am.R.id.tv_activity_status), item.canJoin)

        // 头像组
        activitySummaryDelegate.setAvatar(helper.getView(R.id.avatar_group), item.joinUserHeadImgList)


    }

    /**
     * Judges expiry from the item's endTime alone, by asking the delegate.
     */
    fun isNotExpired(item: ActivityBean): Boolean {
        return activitySummaryDelegate.isNotExpired(item.endTime)
    }


}
