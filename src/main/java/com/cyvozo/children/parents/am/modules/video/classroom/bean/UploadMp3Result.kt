package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The address of the uploaded answer mp3. */
class UploadMp3Result(var mp3Url: String?)
