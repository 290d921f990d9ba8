package com.cyvozo.children.parents.am.widget.dialog

import android.view.View

/** Click on one entry of a list dialog (PictureDialog, DeleteListDialog): the view, its text and its index. */
interface OnItemClickListener {
    fun onItemClick(view: View, item: String?, position: Int)
}
