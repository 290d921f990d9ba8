/*
 * Collects the string keys for log parameters, covering user, lesson, game, device battery,
 * frame-rate and generic value entries.
 */
package com.cyvozo.children.parents.am.constants

/**
 * 日志参数 key
 */
object LogKeys {

    const val USER_ID = "userId"
    const val LESSON_ID = "lessonId"
    const val LESSON_UID = "lessonUid"
    const val SUCCESS = "success"
    const val DATA = "data"

    const val MACHINE = "machine"
    /**
     * These keys are upper-case strings, unlike the camelCase ones, so lookups must use this exact
     * spelling.
     */
    const val BATTERY_PERCENT = "BATTERY_PERCENT"
    const val ENTER_APP_BATTERY_PERCENT = "ENTER_APP_BATTERY_PERCENT"

    const val VALUE = "value"

    const val FPS = "FPS"
    const val FPS_OPERATION = "FPS_OPERATION"

    const val GAME_ID = "gameId"
}
