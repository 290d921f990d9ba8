/*
 * Supplies an IAiTransitionLoading instance, or null when none is available.
 */
package com.cyvozo.children.parents.am.modules.aiclass.loading

interface IAiTransitionLoadingFactory {
    fun getAiTransitionLoading(): IAiTransitionLoading?
}
