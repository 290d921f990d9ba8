/*
 * Callback interface with one method, clickCastScreen, for whoever handles the cast action.
 */
package com.cyvozo.children.parents.app.modules.castscreen

/**
 * 投屏监听类
 */
interface BottomLayoutClickListener {
    fun clickCastScreen()
}
