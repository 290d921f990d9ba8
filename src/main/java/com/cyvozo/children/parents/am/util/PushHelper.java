package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.PackageUtils;

import java.util.Map;

public class PushHelper {

    public static final String ACCOUNT = "account";

    public static final String FROM_MESSAGE_PUSH = "isFromMessagePush";

    public static StringMapHolder pendingPushParams;

    public static void setAlias(Context context, String account, String action) {
        Logger.d("pushHelper: setAlias" + account);
    }

    public static void deleteAlias(Context context, String account, String action) {
        Logger.d("pushHelper: deleteAlias" + account);

    }

    public static void subscribeTags(Context context, String[] tags) {

    }

    public static void unsubscribeTags(Context context, String[] tags) {
    }

    public static UserInfo updatePushTags(UserInfo userInfo, PushTagBean pushTagBean) {
        if (!TextUtils.isEmpty(pushTagBean.getVersion()) && !pushTagBean.getVersion().equals(userInfo.getPushTagsVersion())) {
            if (userInfo.getPushTags().size() > 0) {
                String[] oldTags = new String[userInfo.getPushTags().size()];
                oldTags = userInfo.getPushTags().toArray(oldTags);
                unsubscribeTags(BaseApplication.getAppContext(), oldTags);
            }

            if (pushTagBean.getTags() != null && pushTagBean.getTags().size() > 0) {
                String[] newTags = new String[pushTagBean.getTags().size()];
                newTags = pushTagBean.getTags().toArray(newTags);
                subscribeTags(BaseApplication.getAppContext(), newTags);
            }
            if (pushTagBean.getTags() != null) {
                userInfo.setPushTags(pushTagBean.getTags());
                userInfo.setPushTagsVersion(pushTagBean.getVersion());
            }

        }
        return userInfo;
    }


    public static boolean isAppVisible = false;

    public static void launchForPush(Context context, StringMapHolder stringMapHolder) {
        pendingPushParams = stringMapHolder;
        if (isAppVisible && PackageUtils.isPackageInstalled(context, "com.airclass.children.parents.am")) {
            launchMainPage(context);
        } else {
            if (PackageUtils.isPackageInstalled(context, "com.airclass.children.parents.am")) {
                Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("com.airclass.children.parents.am");
                if (LaunchIntent != null) {
                    LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(LaunchIntent);
                }
            }
        }
    }

    public static final String LINK_URL = "link_url";
    public static final String LINK_TITLE = "link_title";

    public static void launchMainPage(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        if (pendingPushParams == null) {
            intent.setAction("zm_kid_parent_main");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            Map<String, String> map = pendingPushParams.getMap();
            String linkUrl = map.containsKey(LINK_URL) ? map.get(LINK_URL) : "";
            String title = map.containsKey(LINK_TITLE) ? map.get(LINK_TITLE) : "";
            String miniProgramId = map.containsKey("mini_program_id")?map.get("mini_program_id"):"";
            routeToPage(context, linkUrl, title,miniProgramId);
        }
    }

    private static void routeToPage(Context context, String linkUrl, String title,String miniProgramId) {
        Bundle extras = null;
        if (!TextUtils.isEmpty(miniProgramId)) {
            extras = new Bundle();
            extras.putString("mini_program_id",miniProgramId);
        }
        DeepLinkRouter.route(context, linkUrl, title, extras);
        pendingPushParams = null;
    }

}
