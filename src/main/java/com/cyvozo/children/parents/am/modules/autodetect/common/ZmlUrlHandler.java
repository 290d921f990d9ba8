/*
 * Assembles the courseware page address for the ZMG case, using the context and coursewareBean
 * inherited from BaseZmlHandler. If the game courseware exists and LocalDialogManager says it
 * needs no download, the base address comes from ServerChoose and the query marks local playback.
 * Otherwise the base is cut from the ZML content, and the query carries the user mobile, both
 * environment names and an optional game id.
 */
package com.cyvozo.children.parents.am.modules.autodetect.common;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;

/**
 * Desc: 拼接ZML url处理工具
 */
public class ZmlUrlHandler extends BaseZmlHandler implements IZmlHandler {

	public ZmlUrlHandler(Context context) {
		super(context);
	}

	@Override
	public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean, boolean isZMG) {
		StringBuilder builder = new StringBuilder();
		// Requests that are not ZMG skip both branches, so the method returns an empty string for
		// them.
		if (isZMG) {
			if (gameCoursewareBean != null && !LocalDialogManager.getInstance().needDownload(gameCoursewareBean)) {
				String baseUrl = ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean);
				builder.append(baseUrl);
				builder.append(urlSplice(baseUrl));
				builder.append("device=APhone&role=student&usage=aiclass&kjType=zmg&msgSendModle=jsb&isMix=0");
				builder.append("&local=true&localVideo=true");
				if (zmlBean != null) builder.append(zmlBean.getParams());
			} else {
				if (zmlBean != null) {
					// Keeps the text before the first '#'. Content "abc#def" gives "abc", and
					// content with no '#' is used whole. Content starting with '#' gives an empty
					// base, which skips the whole query.
					String baseUrl = zmlBean.getContent().split("#")[0];
					if(!TextUtils.isEmpty(baseUrl)) {
						builder.append(baseUrl).append(urlSplice(baseUrl));
						builder.append("device=APhone&role=student&usage=aiclass&kjType=zmg&msgSendModle=jsb&isMix=0");
						builder.append("&local=false");
						builder.append("&userMobile=").append(coursewareBean.getUserMobile());
						builder.append("&enviroment=").append(ClassRoomLauncher.getEnvNameForReport());
						builder.append("&env=").append(ClassRoomLauncher.getEnvName());
						if (!TextUtils.isEmpty(zmlBean.getCouresewareHfiveId()))
							builder.append("&gameId=").append(zmlBean.getCouresewareHfiveId());
					}
				}
			}
		}
		return builder.toString();
	}
}
