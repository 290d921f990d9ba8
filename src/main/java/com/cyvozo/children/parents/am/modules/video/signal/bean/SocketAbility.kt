package com.cyvozo.children.parents.am.modules.video.signal.bean

/** What this client can do in a lesson, told to the classroom server when it connects. */
enum class SocketAbility(val ability: String) {
    ZML("zml"),
    ZMG("zmg"),
    WHITEBOARD("whiteboard"),
    ANSWER_FIRST("answerFirst"),
    SELECT_RANDOM("selectRandom"),
    SHARE_SCREEN("shareScreen"),
    VOICE_ANSWER("voiceAnswer");

    companion object {
        /** All abilities, comma separated. */
        fun getAllAbility(): String = values().joinToString(",") { it.ability }
    }
}
