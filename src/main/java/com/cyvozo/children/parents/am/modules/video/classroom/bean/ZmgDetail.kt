package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.File
import java.io.Serializable

/**
 * The game part of a courseware: its manifest, the game SDK it runs on, display info and the
 * editor uid of its voice questions.
 */
data class ZmgDetail(
    var manifestContent: ManiFest? = null,
    var sdkInfo: SdkInfo? = null,
    var extendInfo: ExtendInfo? = null,
    var zmgEditorUid: String? = null,
    var zmgId: String? = null,
    var zmgVersion: String? = null,
    var zmgUrl: String? = null
) : Serializable

/** Display info of a game courseware; ratio "ZMKID_YX" marks a full-screen game. */
data class ExtendInfo(var ratio: String? = null) : Serializable

/**
 * The game SDK a courseware needs: downloaded from sdkUrl as filename into dir and unzipped there;
 * hasIndex tells that the unzipped SDK (its index.html) is in place.
 */
data class SdkInfo(
    var sdkUrl: String = "",
    var sdkVersion: String = "",
    var dir: String = "",
    var filename: String = ""
) : Serializable {
    val zipFile: String
        get() = dir + File.separator + filename

    val hasIndex: Boolean
        get() = dir.isNotEmpty() && File(dir, "index.html").exists()
}
