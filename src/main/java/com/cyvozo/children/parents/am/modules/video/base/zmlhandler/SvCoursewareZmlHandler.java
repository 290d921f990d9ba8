/*
 * Builds the ZMG courseware URL for a watcher. It takes the cloud content URL with its fragment
 * cut off and adds watcher-role class parameters plus the user and lesson fields. Local packages
 * are not considered, and other courseware is loaded through zmlUrlHandle.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;

/**
 * zml 处理
 */
public class SvCoursewareZmlHandler extends BaseZmlHandler implements IZmlHandler {
    public SvCoursewareZmlHandler(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取zml 地址
     */
    @Override
    public String getZmlUrl(@Nullable ZmlBean zmlBean, @Nullable GameCoursewareBean gameCoursewareBean, boolean isZmg) {
        StringBuilder builder = new StringBuilder();
        if (isZmg) {
            //加载zmg
            if (zmlBean != null) {
                // When the part before "#" is empty, nothing is appended and the method returns an
                // empty string.
                String baseUrl = zmlBean.getContent().split("#")[0];
                if (!TextUtils.isEmpty(baseUrl)) {
                    String userId = coursewareBean.getUserId();
                    builder.append(baseUrl);
                    builder.append(urlSplice(baseUrl));
                    // The role is watcher and local is fixed to false in this handler.
                    builder.append("device=APhone&role=watcher&usage=class&kjType=zmg&local=false&msgSendModle=jsb");
                    builder.append("&userMobile=" + coursewareBean.getUserMobile());

                    builder.append("&enviroment=" + ClassRoomLauncher.getEnvNameForReport());
                    builder.append("&env=" + ClassRoomLauncher.getEnvName());
                    builder.append("&gameId=" + zmlBean.getCouresewareHfiveId());
                    builder.append("&lessonUid=" + coursewareBean.getLessonUid())
                            .append("&appId=" + 14509)
                            .append("&userId=" + userId)
                            .append("&user_id=" + userId);

                }
            }
        } else {
            // The builder is still empty on this path, so the caller receives an empty string
            // after the load starts.
            zmlUrlHandle(zmlBean.getContent());
        }
        // Returns an empty string whenever no ZMG URL was built, including when the bean is null.
        return builder.toString();
    }
}
