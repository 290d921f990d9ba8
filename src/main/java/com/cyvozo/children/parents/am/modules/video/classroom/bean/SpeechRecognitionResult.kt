package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The running recognition of a spoken answer: the text so far and the time spoken (s). */
class SpeechRecognitionResult(var resultString: String? = null, var progress: Long? = null)
