package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** One media command of the courseware: which audio or video, where, looped or not, and what to do. */
class MediaControl(
    var isVideo: Boolean,
    var nativeUrl: String?,
    var remoteUrl: String?,
    var loop: Boolean,
    var cmd: PlayerCommand,
    var audioId: String?,
    var isMix: Boolean,
    var playUrl: String?,
    var playerType: String?
)
