/*
 * Builds the address a web view loads for AI game courseware; when isZMG is false the result is an
 * empty string. If the game package is already on the device, the address starts from a base
 * chosen by ServerChoose and is marked local; otherwise the online address is taken from the ZML
 * content. A local or online load event is reported to FullLinkHelper on the way. Both paths then
 * end with the same game, user and environment fields.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;

public class AiCourseWareZmlHandler extends BaseZmlHandler implements IZmlHandler {

    public AiCourseWareZmlHandler(Context context) {
        super(context);
    }

    @Override
    protected boolean isZml(int coursewareType) {
        return false;
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean, boolean isZMG) {
        StringBuilder builder = new StringBuilder();
        if (isZMG) {
            // The local path needs a non-null bean whose package LocalDialogManager reports as not
            // needing a download; a null bean or a pending download falls to the online path.
            if (gameCoursewareBean != null && !LocalDialogManager.getInstance().needDownload(gameCoursewareBean)) {
                String base = ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean);
                builder.append(base);
                builder.append(urlSplice(base));
                builder.append("device=APhone&");
                builder.append("role=student&");
                builder.append("usage=class&");
                builder.append("kjType=zmg&");
                builder.append("msgSendModle=jsb&");
                // isMix=1 has no trailing ampersand, so every field added after it begins with its
                // own '&'.
                builder.append("isMix=1");

                builder.append("&local=true");
                builder.append("&localVideo=true");
                // The ZML bean's extra parameters are added only on the local path, not the online
                // one.
                builder.append(zmlBean.getParams());

                //上报本地课件加载信息
                FullLinkHelper.onEventImmeWithMap("ai_load_zmg_local" +
                        "&local&" + "true"
                        + "&localVideo&" + "true"
                        + "&" + "gameId" + "&" + gameCoursewareBean.getGameId()
                        + "&" + "gameName" + "&" + gameCoursewareBean.getName()
                        + "&" + "gameVersion" + "&" + gameCoursewareBean.getVersion()
                        + "&" + "gameZipUrl" + "&" + gameCoursewareBean.getUrl()
                        + "&" + "trId" + "&" + gameCoursewareBean.getTrId());
            } else {
                if (zmlBean != null) {
                    // Only the text before the first '#' is kept; if the content starts with '#',
                    // nothing precedes it, so the address and query fields are skipped.
                    String url = zmlBean.getContent().split("#")[0];
                    if (!TextUtils.isEmpty(url)) {
                        builder.append(url);
                        builder.append(urlSplice(url));
                        builder.append("device=APhone&");
                        builder.append("role=student&");
                        builder.append("usage=class&");
                        builder.append("kjType=zmg&");
                        builder.append("msgSendModle=jsb&");
                        builder.append("isMix=1");
                        builder.append("&local=false");
                    }
                }

                if (gameCoursewareBean != null) {
                    //上报在线课件加载信息
                    FullLinkHelper.onEventImmeWithMap("ai_load_zmg_online" +
                            "&local&" + "false"
                            + "&localVideo&" + "false"
                            + "&" + "gameId" + "&" + gameCoursewareBean.getGameId()
                            + "&" + "gameName" + "&" + gameCoursewareBean.getName()
                            + "&" + "gameVersion" + "&" + gameCoursewareBean.getVersion()
                            + "&" + "gameZipUrl" + "&" + gameCoursewareBean.getUrl()
                            + "&" + "trId" + "&" + gameCoursewareBean.getTrId());
                }
            }

            // This shared suffix is appended on both paths, even when no address was written, so
            // the result may then begin with '&'.
            if (zmlBean != null) {
                builder.append("&gameId=");
                builder.append(zmlBean.getCouresewareHfiveId());
            }

            builder.append("&userMobile=");
            // The mobile number comes from the coursewareBean field inherited from the base
            // handler.
            builder.append(coursewareBean.getUserMobile());

            // Two environment values are sent: enviroment carries the name used for reporting and
            // env carries the launcher's environment name.
            builder.append("&enviroment=");
            builder.append(ClassRoomLauncher.getEnvNameForReport());

            builder.append("&env=");
            builder.append(ClassRoomLauncher.getEnvName());

            builder.append("&repair=play");
        }

        return builder.toString();
    }
}
