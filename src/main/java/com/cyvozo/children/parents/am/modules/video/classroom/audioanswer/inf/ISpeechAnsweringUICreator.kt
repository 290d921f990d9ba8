/*
 * Specializes BaseCreator so that create() yields an ISpeechAnsweringUI.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface ISpeechAnsweringUICreator : BaseCreator<ISpeechAnsweringUI>
