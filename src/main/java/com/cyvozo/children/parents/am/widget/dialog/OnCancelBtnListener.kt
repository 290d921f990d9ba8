/*
 * Declares one no-argument onClick callback for implementers to supply.
 */
package com.cyvozo.children.parents.am.widget.dialog

interface OnCancelBtnListener {

    fun onClick()
}
