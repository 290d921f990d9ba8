package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** What the courseware asks a media player to do. */
enum class PlayerCommand(val cmd: String) {
    PLAY("play"), PAUSE("pause"), RESUME("resume"), STOP("stop");

    companion object {
        /** The command of the courseware's text; an unknown text stops. */
        fun getCmdByString(cmd: String?): PlayerCommand = values().firstOrNull { it.cmd.equals(cmd, true) } ?: STOP
    }
}
