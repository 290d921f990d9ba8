package com.cyvozo.children.parents.am.modules.ailearning.introduce

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.InterestingAiTab
import com.cyvozo.children.parents.am.image.ImageLoader2

/**
 * The AI tab's entries ("kings"): an icon and a title each; a click opens the entry's game by its code.
 */
class InterestingTabAdapter : BaseQuickAdapter<InterestingAiTab, BaseViewHolder>(R.layout.item_interesting_tab) {

    override fun convert(helper: BaseViewHolder, item: InterestingAiTab) {
        helper.setText(R.id.tv_title, item.title ?: "")
        ImageLoader2.loadWithDefaultPlaceholder(mContext, item.image, helper.getView<ImageView>(R.id.iv_icon))
    }
}
