package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The evaluation step could not run. */
class SpeechEvaluationException(message: String? = null) : Exception(message)

/** The recorded PCM could not be turned into an mp3. */
class ConvertMp3FailException(message: String? = null) : Exception(message)

/** The answer mp3 could not be uploaded. */
class Mp3UploadFailException(message: String? = null) : Exception(message)

/** No upload token was given. */
class GetTokenFailException(message: String? = null) : Exception(message)
