/*
 * Opens a Sobot customer-support chat for the current user: it fills an Information object from
 * UserInfoHelper and fixed settings, configures the Sobot title, notification, history and
 * evaluation options, then starts SobotChatActivity. A leave-message listener registered
 * afterwards routes to FeedbackActivity's problem feedback screen through a weak reference to the
 * launching activity.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SobotChatActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SupportChatLauncher {
    /**
     * Holds the activity from the latest launchChat call weakly, so the static listener does not
     * keep it alive.
     */
    static WeakReference<Activity> activityRef;
    private static long hideHistoryDelay = 100L;
    /**
     * Index into SobotChatTitleDisplayMode.values(); nothing shown assigns it, so it stays 0 and
     * selects the first constant.
     */
    private static int titleDisplayModeIndex;
    private static final String logTag = "m2";

    /**
     * 打开聊天界面
     */
    public static void launchChat(Activity activity) {
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        Information info = new Information();
        // 用户填写的UID,需要保证全局唯一
        info.setUid(UserInfoHelper.getUserKey());
        // 该用户对应的技能组id
        info.setSkillSetId("YOUR_SKILL_SET_ID");
        // 用户昵称
        info.setUname(UserInfoHelper.getCurrentUser().getName());
        // 真实名称
        info.setRealname(UserInfoHelper.getCurrentUser().getName());
        // 电话
        info.setTel("");
        // 邮箱
        info.setEmail("");
        // 头像地址
        info.setFace(UserInfoHelper.getCurrentUser().getAvatar());
        // QQ
        info.setQq("");
        // 备注
        info.setRemark("");
        // 访客定义标题
        info.setVisitTitle("");
        // 访客定义Url
        info.setVisitUrl("");
        // 自定义参数
        info.setCustomInfo(new HashMap<String, String>());
        // 初始接入模式
        info.setInitModeType(-1);
        // 应用id
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        // 是否使用机器人
        info.setArtificialIntelligence(false);
        // 机器人递归获取答案的次数(中转的最大次数)
        info.setArtificialIntelligenceNum(3);
        // 开启语音
        info.setUseVoice(true);

        //设置聊天标题
        SobotChatTitleDisplayMode displayMode = SobotChatTitleDisplayMode.values()[titleDisplayModeIndex];
        SobotApi.setChatTitleDisplayMode(activity, displayMode, "", false);

        //设置默认通知栏提醒
        SobotApi.setNotificationFlag(activity, true, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);

        //隐藏历史消息
        SobotApi.hideHistoryMsg(activity, hideHistoryDelay);

        //评价完成之后自动退出
        SobotApi.setEvaluationCompletedExit(activity, true);

        // 启动activity
        Intent intent = new Intent(activity, SobotChatActivity.class);

        Bundle bundle = new Bundle();
        // Information travels as a Serializable inside a nested Bundle: the Bundle holds it under
        // "sobot_bundle_info" and is itself the "sobot_bundle_information" extra.
        bundle.putSerializable("sobot_bundle_info", info);
        intent.putExtra("sobot_bundle_information", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        //注册留言监听
        SobotApi.setSobotLeaveMsgListener(() -> {
            // The listener fires later, so the reference may already be cleared or may point at an
            // activity that is not a FeedbackActivity; in either case nothing happens.
            Activity current = activityRef.get();
            if(current != null && current instanceof FeedbackActivity){
                ((FeedbackActivity)current).goToProblemFeedback();
            }
        });
    }
}
