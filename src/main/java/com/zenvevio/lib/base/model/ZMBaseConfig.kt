package com.zenvevio.lib.base.model

/**
 * Who is signed in, for the zenvevio libraries' requests.
 */
object ZMBaseConfig {
    var token: String? = null
        private set
    var userId: String? = null
        private set

    @JvmStatic
    fun token(token: String?): ZMBaseConfig {
        this.token = token
        return this
    }

    @JvmStatic
    fun user_id(userId: String?): ZMBaseConfig {
        this.userId = userId
        return this
    }
}
