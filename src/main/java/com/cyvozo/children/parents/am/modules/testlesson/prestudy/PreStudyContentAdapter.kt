package com.cyvozo.children.parents.am.modules.testlesson.prestudy

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R

/**
 * The pre-study sheet's rows: an icon, a heading (goal, key point, hard point) and its text.
 */
class PreStudyContentAdapter(val context: Context, data: MutableList<PreStudyItemBean>) :
        BaseQuickAdapter<PreStudyContentAdapter.PreStudyItemBean, BaseViewHolder>(R.layout.item_testlesson_prestudy, data) {

    data class PreStudyItemBean(val iconRes: Int, val title: String, val content: String?)

    override fun convert(helper: BaseViewHolder, item: PreStudyItemBean) {
        helper.setImageResource(R.id.iv_prestudy_icon, item.iconRes)
        helper.setText(R.id.tv_prestudy_title, item.title)
        helper.setText(R.id.tv_prestudy_content, item.content ?: "")
    }
}
