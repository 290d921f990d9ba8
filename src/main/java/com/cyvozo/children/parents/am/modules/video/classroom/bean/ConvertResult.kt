package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Where the answer's mp3 was written. */
class ConvertResult(var mp3Path: String)
