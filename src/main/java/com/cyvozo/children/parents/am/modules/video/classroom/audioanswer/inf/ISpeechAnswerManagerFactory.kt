/*
 * Supplies an ISpeechAnswerManager through get(), whose return type is non-null.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface ISpeechAnswerManagerFactory {
    fun get() : ISpeechAnswerManager
}
