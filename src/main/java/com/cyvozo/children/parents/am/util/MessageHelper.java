/*
 * Keeps a locally cached message list under the "activityInform" key and derives read state, popup
 * choices and badge counts from it. Fresh server lists pass through restoreCheckedState, which
 * copies read flags from the cache before replacing it; markMessageChecked and countUnchecked then
 * work on that cache. The two pick methods throttle popups with a stored activity id and per-key
 * dates in yyyyMMdd form, compared against today.
 */
package com.cyvozo.children.parents.am.util;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.lib_common.util.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息工具类
 */
public class MessageHelper {

    /**
     * 标记消息已读
     */
    public static void markMessageChecked(long messageId) {
        // Every cached entry with this id is marked, so duplicates are all set, and then the whole
        // list is written back.
        List<MessageDetailBean> list = getCachedMessages();
        for (MessageDetailBean one : list) {
            if (one.getId() == messageId) {
                one.setChecked(true);
            }
        }
        SpHelper.getInstance().putList("activityInform", list);
    }

    /**
     * 恢复已经读取的状态
     *
     */
    public static void restoreCheckedState(List<MessageDetailBean> resp) {
        List<MessageDetailBean> cached = getCachedMessages();

        // Read flags are only ever copied from false to true by id; entries in resp with no cached
        // match keep their own flag. The cache is then replaced by resp, so messages missing from
        // the new list are dropped.
        if (cached != null && !cached.isEmpty()) {
            for (MessageDetailBean one : resp) {
                for (MessageDetailBean tmp : cached) {
                    if (one.getId() == tmp.getId()) {
                        if (tmp.isChecked()) one.setChecked(true);
                    }
                }
            }
        }
        SpHelper.getInstance().putList("activityInform", resp);
    }

    /**
     * 本地缓存的消息列表
     */
    public static List<MessageDetailBean> getCachedMessages() {
        return SpHelper.getInstance().getList("activityInform", MessageDetailBean.class);
    }

    /**
     * 挑选需要弹窗的消息
     */
    public static MessageDetailBean pickPopupMessage(List<MessageDetailBean> msgList) {
        // 寻找第一个未读的用户画像消息
        for (int i = 0; i < msgList.size(); i++) {
            MessageDetailBean msg = msgList.get(i);
            if (msg.getType() == MessageDetailBean.TYPE_USER_PORTRAY && !msg.isChecked()) {
                return msg;
            }
        }
        // 寻找第一个类型为活动的信息
        MessageDetailBean activeMSG = null;
        // With no unread user-portrait message, only the first activity-type message is
        // considered, whether or not it has been read.
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getType() == MessageDetailBean.TYPE_ACTIVITY) {
                activeMSG = msgList.get(i);
                break;
            }
        }
        if (activeMSG != null) {
            long id = activeMSG.getId();
            // Example: stored id 5 and first activity id 7 mean a new activity, so 7 is stored and
            // returned; on the next call 7 matches and the date key decides. This method never
            // writes that date key.
            if (id != SpHelper.getInstance().getLong("activityReadId", 0L)) { // 新的活动
                // 本地存储这次的活动id
                SpHelper.getInstance().putLong("activityReadId", id);
                return activeMSG;
            }
            // 判断今天是否第一次
            if (!isSpKeyToday("sp_date_promotion_key")) {// 是今天第一次操作
                return activeMSG;
            }
        }
        return null;
    }

    public static MessageDetailBean pickVideoShotMessage(List<MessageDetailBean> msgList) {
        // Once today's date is stored under this key, no video message is offered for the rest of
        // the day; this method does not store it itself.
        if(isSpKeyToday("sp_date_promotion_for_video_key")){   // 如果今天不是第一次，就不显示了
            return null;
        }

        MessageDetailBean msg = null;
        // 视频晒一晒弹窗内容
        for(int i=0;i<msgList.size();i++){
            if(msgList.get(i).getType() == MessageDetailBean.TYPE_VIDEO_SQUARE_SHOT_RECORD_DIALOG){
                msg = msgList.get(i);
                return msg;
            }
        }
        return msg;
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    public static int countUnchecked() {
        int count = 0;
        List<MessageDetailBean> list = getCachedMessages();
        for (MessageDetailBean one : list) {
            if (!one.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * A missing key reads as the empty default and so never equals today's eight-digit date
     * string.
     */
    public static boolean isSpKeyToday(String key) {
        return getToday().equals(SpHelper.getInstance().getString(key, ""));
    }

    /** setBadgeCount for the home page's unread count. */
    public static void setUnreadCount(TextView targetView, int num) {
        setBadgeCount(targetView, num);
    }

    public static void setBadgeCount(TextView targetView, int num){
        // Hiding uses INVISIBLE and showing only lifts INVISIBLE, so a view set to GONE stays
        // GONE. Counts of 100 or more show "99+": 42 shows "42", 150 shows "99+".
        if (num <= 0) {
            if (targetView.getVisibility() == View.VISIBLE) {
                targetView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (targetView.getVisibility() == View.INVISIBLE) {
                targetView.setVisibility(View.VISIBLE);
            }
            if (num >= 100) {
                targetView.setText("99+");
            } else {
                targetView.setText(num + "");
            }
        }
    }
}
