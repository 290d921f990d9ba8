// Stand-in for the Sobot customer-service SDK 2.x (com.sobot.chat), not served by Maven Central.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.listener.SobotLeaveMsgListener;

/**
 * Chat settings. No chat service is reachable here: the settings are kept for the chat screen to
 * read, and the leave-message listener is called by {@link #leaveMessage()}.
 */
public final class SobotApi {

    private static SobotChatTitleDisplayMode titleDisplayMode = SobotChatTitleDisplayMode.Default;
    private static String customTitle = "";
    private static boolean notification;
    private static long hideHistoryTime;
    private static boolean exitAfterEvaluation;
    private static SobotLeaveMsgListener leaveMsgListener;

    private SobotApi() {
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String title, boolean isShowOnTitle) {
        titleDisplayMode = mode;
        customTitle = title;
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        notification = flag;
    }

    public static void hideHistoryMsg(Context context, long time) {
        hideHistoryTime = time;
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
        exitAfterEvaluation = exit;
    }

    public static void setSobotLeaveMsgListener(SobotLeaveMsgListener listener) {
        leaveMsgListener = listener;
    }

    /** The chat screen's "leave a message" action. */
    public static void leaveMessage() {
        if (leaveMsgListener != null) {
            leaveMsgListener.onLeaveMsg();
        }
    }

    public static SobotChatTitleDisplayMode getTitleDisplayMode() {
        return titleDisplayMode;
    }

    public static String getCustomTitle() {
        return customTitle;
    }

    public static boolean isNotification() {
        return notification;
    }

    public static long getHideHistoryTime() {
        return hideHistoryTime;
    }

    public static boolean isExitAfterEvaluation() {
        return exitAfterEvaluation;
    }
}
