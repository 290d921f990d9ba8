package com.cyvozo.children.parents.am.widget.dialog

/**
 * The choices of the video privacy dialog: agree to publish, do not agree, or close it.
 */
interface OnVideoPrivacyClickListener {
    fun onAgree()

    fun onNotAgree()

    fun onClose()
}
