package com.cyvozo.children.parents.am.modules.aiclass.loading

import android.view.View

/**
 * Implemented by the activity that hosts the AI transition: the transition's back, cancel and retry clicks.
 */
interface IAiTransitionAction {
    fun onTransitionClickBack(v: View)
    fun onTransitionClickCancel(v: View)
    fun onTransitionClickRetry(v: View)
}
