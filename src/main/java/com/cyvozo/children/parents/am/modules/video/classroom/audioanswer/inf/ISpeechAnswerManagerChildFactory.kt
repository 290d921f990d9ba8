/*
 * Supplies the parent ISpeechAnswerManager, or null when none is available.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface ISpeechAnswerManagerChildFactory {
    fun getSpeechParentManager(): ISpeechAnswerManager?
}
