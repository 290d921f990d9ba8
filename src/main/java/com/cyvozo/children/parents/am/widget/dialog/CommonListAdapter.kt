package com.cyvozo.children.parents.am.widget.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R

/**
 * One text row per entry of the list dialogs (PictureDialog, DeleteListDialog); clicks are reported
 * through the adapter's item-click listener with the row's position.
 */
class CommonListAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_list, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tvItem, item)
    }
}
