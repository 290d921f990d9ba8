package com.cyvozo.children.parents.aidl.api.bean

/**
 * Score of one word of a spoken answer: accuracy, fluency, match tag and the word.
 */
data class AudioWords(
        val pronAccuracy: Double,
        val pronFluency: Double,
        val matchTag: Int,
        val word: String?
)
