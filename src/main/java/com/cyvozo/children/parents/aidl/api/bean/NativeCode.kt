package com.cyvozo.children.parents.aidl.api.bean

/**
 * Codes of the native game modules the game hall asks for.
 */
enum class NativeCode(val code: String) {
    GAME_ZM_HALL("game_zm_hall"),
    ANDROID_NAVIGATION("android_navigation")
}
