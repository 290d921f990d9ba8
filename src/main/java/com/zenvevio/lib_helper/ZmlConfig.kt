package com.zenvevio.lib_helper

/**
 * Paths of the courseware player.
 */
object ZmlConfig {
    /** Class page of the player, appended to the local server's index url. */
    const val ZML_ClASS = "#/class"
}
