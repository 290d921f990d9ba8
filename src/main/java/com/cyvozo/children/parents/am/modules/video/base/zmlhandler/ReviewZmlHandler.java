/*
 * Builds the replay courseware URL. For ZMG game courseware it picks the local address when the
 * game is downloaded, or else the cloud content URL with its fragment cut off, or else nothing. It
 * then appends replay parameters that name the current user as the replayed one. Other courseware
 * is loaded through zmlUrlHandle, and an empty string is returned.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;

/**
 * 回放课程处理
 * zml 处理
 */
public class ReviewZmlHandler extends BaseZmlHandler implements IZmlHandler {

    /**
     * Holds the same context that was passed to the superclass. getZmlUrl reads this copy.
     */
    private Context context;

    public ReviewZmlHandler(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public String getZmlUrl(@Nullable ZmlBean data, @Nullable GameCoursewareBean gameCoursewareBean, boolean isZmg) {
        StringBuilder builder = new StringBuilder();
        if (isZmg) {
            //加载zmg
            boolean isUseLocal = false;
            if (gameCoursewareBean != null && !LocalDialogManager.getInstance().needDownload(gameCoursewareBean)) {
                //存在本地课件，并且已经成功下载,使用本地地址，否则使用云地址
                isUseLocal = true;
            }
            // Stays empty when neither a local nor a cloud address is available, so the parameters
            // are then appended to an empty base.
            String courseUrl = "";
            if (isUseLocal) {
                courseUrl = ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean);
            } else if (data != null && !TextUtils.isEmpty(data.getContent())) {
                courseUrl = data.getContent().split("#")[0];
            }
            builder.append(courseUrl);
            builder.append(urlSplice(courseUrl));
            builder.append("device=APhone&role=student&usage=replay&kjType=zmg");
            // Written as the text "true" or "false", matching the address that was actually
            // chosen.
            builder.append("&local=" + isUseLocal);
            builder.append("&msgSendModle=jsb");
            builder.append("&userMobile=" + coursewareBean.getUserMobile());
            builder.append("&userId=" + coursewareBean.getUserId());
            builder.append("&lessonUid=" + coursewareBean.getLessonUid());
            // The replayed user is the current user, identified by the same mobile and id as
            // above.
            builder.append("&replayMobiles=" + coursewareBean.getUserMobile());
            builder.append("&replayUserIds=" + coursewareBean.getUserId());
            builder.append("&isTrain=false");
            builder.append("&enviroment=" + ClassRoomLauncher.getEnvNameForReport());
            builder.append("&env=" + ClassRoomLauncher.getEnvName());
            builder.append("&isMix=0");
            // gameId and versionCode are added only when their beans exist.
            if (data != null) {
                builder.append("&gameId=" + data.getCouresewareHfiveId());
            }
            if (gameCoursewareBean != null) {
                builder.append("&versionCode=" + gameCoursewareBean.getVersion());
            }
            return builder.toString();
        } else {
            // Non-ZMG courseware is loaded through zmlUrlHandle as a side effect, and the method
            // returns an empty string.
            zmlUrlHandle(data.getContent());
        }
        return "";
    }
}
