/*
 * Builds the preview URL for classroom courseware from a ZmlBean. For ZMG content it picks one of
 * two base URLs. It uses a remote base URL cut from the zml content when there is no game
 * courseware or it still needs downloading. Otherwise it uses a local base URL from ServerChoose
 * and adds the courseware version. It then appends fixed preview flags and the user, environment,
 * game and lesson identifiers. It relies on context, coursewareBean and urlSplice inherited from
 * BaseZmlHandler.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler

import android.content.Context

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose
import com.cyvozo.children.parents.am.util.ClassRoomLauncher
import com.cyvozo.children.parents.am.util.UserInfoHelper

/**
 * ================================================
 * desc: 预览URL获取
 * ================================================
 */
class PreviewZmlHandler(context: Context) : BaseZmlHandler(context), IZmlHandler {

    override fun getZmlUrl(zmlBean: ZmlBean?, gameCoursewareBean: GameCoursewareBean?, isZMG: Boolean): String {
        // A null ZmlBean short-circuits to an empty string.
        if (zmlBean == null) return ""
        var url = ""
        if (isZMG) {//zmg类型
            val zmgBuilder = StringBuilder()
            if (gameCoursewareBean == null || LocalDialogManager.getInstance().needDownload(gameCoursewareBean)) {//需要下载
                val content = zmlBean.content
                // Only the part before the first '#' is kept, e.g. "host/game.html#p1" gives
                // "host/game.html"; content without '#' is used whole.
                val split = content.split("#")
                val baseUrl = split[0]
                zmgBuilder.append(baseUrl).append(urlSplice(baseUrl))
                        .append("device=APhone&role=student&usage=preview&msgSendModle=jsb&isPreview=true&fullScreen=true&buType=2")
                        .append("&local=false")
            } else {//使用本地
                // In this local branch, zmlBean.params is appended right after localVideo=true
                // with no separator of its own.
                val baseUrl = ServerChoose.getBaseUrl(context, gameCoursewareBean)
                zmgBuilder.append(baseUrl)
                        .append(urlSplice(baseUrl))
                        .append("device=APhone&role=student&usage=preview&msgSendModle=jsb&isPreview=true&fullScreen=true&buType=2")
                        .append("&versionCode=").append(gameCoursewareBean.version)
                        .append("&local=true&localVideo=true")
                        .append(zmlBean.params)
            }
            // This suffix is shared by both branches; a null coursewareBean makes StringBuilder
            // write the text "null" for userMobile and lessonUid.
            zmgBuilder.append("&userMobile=").append(coursewareBean?.userMobile)
                    .append("&enviroment=").append(ClassRoomLauncher.getEnvNameForReport())
                    .append("&env=").append(ClassRoomLauncher.getEnvName())
                    .append("&gameId=").append(zmlBean.couresewareHfiveId)
                    .append("&lessonUid=").append(coursewareBean?.lessonUid)
                    .append("&appId=").append("YOUR_GAME_APP_ID")
                    .append("&user_id=").append(UserInfoHelper.getCurrentUser().userId)
            url = zmgBuilder.toString()

        } else {//zml类型
            val content = zmlBean.content
            zmlUrlHandle(content)
        }
        return url
    }

}
