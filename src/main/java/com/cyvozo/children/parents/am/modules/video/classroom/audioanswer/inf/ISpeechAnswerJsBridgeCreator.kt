/*
 * Specializes BaseCreator so that create() yields an ISpeechAnswerJsBridge.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface ISpeechAnswerJsBridgeCreator : BaseCreator<ISpeechAnswerJsBridge>
