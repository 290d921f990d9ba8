/*
 * Builds the live-class courseware URL. For ZMG game courseware it uses the local address when the
 * game package is already downloaded, and otherwise the cloud content URL with its fragment cut
 * off. It then appends student, class, user and lesson parameters. Other courseware is loaded
 * directly through zmlUrlHandle, and an empty string is returned.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;

/**
 * 课件区课程处理
 * zml 处理
 */
public class CourseWareZmlHandler extends BaseZmlHandler implements IZmlHandler {
    public CourseWareZmlHandler(@NonNull Context context) {
        super(context);
    }


    @Override
    public String getZmlUrl(@Nullable ZmlBean data, @Nullable GameCoursewareBean gameCoursewareBean, boolean isZmg) {
        // A null bean gives an empty string before anything is built or loaded.
        if (data == null) return "";
        StringBuilder builder = new StringBuilder();
        if (isZmg) {
            //加载zmg
            boolean isUseLocal = false;
            // Local is chosen only when a game bean exists and needDownload reports that no
            // download is still required.
            if (gameCoursewareBean != null && !LocalDialogManager.getInstance().needDownload(gameCoursewareBean)) {
                //存在本地课件，并且已经成功下载,使用本地地址，否则使用云地址
                isUseLocal = true;
            }
            if (isUseLocal) {
                String mixGameUrl = ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean);
                builder.append(mixGameUrl);
                builder.append(urlSplice(mixGameUrl));
                builder.append("device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=" + 1);
                builder.append("&isMix="+ 1);
                builder.append("&versionCode=" + gameCoursewareBean.getVersion());
                builder.append("&local=true&localVideo=true");
                builder.append(data.getParams());
            }
            if (!isUseLocal) {
                // Only the part before the first "#" is kept, so "a/index.html#/p" becomes
                // "a/index.html" and the query is not placed inside a fragment.
                String mCoursewareUrl = data.getContent().split("#")[0];
                builder.append(mCoursewareUrl);
                builder.append(urlSplice(mCoursewareUrl));
                builder.append("device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=" + 1);
                builder.append("&local=false");
            }
            String userId = coursewareBean.getUserId();
            // This tail is shared by both branches. The user id is sent under both userId and
            // user_id.
            return builder.append("&userMobile=" + coursewareBean.getUserMobile()).append("&enviroment=" + ClassRoomLauncher.getEnvNameForReport()).append("&env=" + ClassRoomLauncher.getEnvName()).append("&gameId=" + data.getCouresewareHfiveId()).append("&lessonUid=" + coursewareBean.getLessonUid())
                    .append("&appId=" + 14509)
                    .append("&userId=" + userId)
                    .append("&user_id=" + userId)
                    .toString();
        } else {
            // On the non-ZMG path the page is loaded as a side effect, and the caller receives an
            // empty string.
            zmlUrlHandle(data.getContent());
        }
        return "";
    }
}
