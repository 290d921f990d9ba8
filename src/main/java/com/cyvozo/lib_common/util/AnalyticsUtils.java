/*
 * Sends analytics events to three trackers at once, MobclickAgent, TCAgent and ZMTrack, with
 * helpers that build the parameter map in different ways. Many helpers assemble a HashMap of
 * string values and pass that same map to all three; onEventWithData funnels into
 * onEventWithParams, and onLoginEvent into onEventWithData. The static common fields are read by
 * onEventWithCommonParams at call time, so they must be set before it runs. Page and timing
 * helpers reach only some of the trackers.
 */
package com.cyvozo.lib_common.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.track.event.ZMTrack;

import java.util.HashMap;

public class AnalyticsUtils {
    public static String commonUserId;//用于公共参数 变量
    public static String commonLessonUid;//用于公共参数 变量
    public static String commonDuration;//用于公共参数 变量

    /**
     * 事件统计 Umeng、TDFlower、ZMTrack交叉统计
     */
    public static void onEvent(Context context, String event_id) {
        //Umeng
        MobclickAgent.onEvent(context, event_id);
        //TDFlower
        TCAgent.onEvent(context, event_id);
        //ZMTrack
        ZMTrack.getInstance().onEvent("", event_id);
    }

    /**
     * 带参数的事件统计 Umeng、TDFlower、ZMTrack交叉统计
     *
     * @param args       点击事件参数 {kk:vv}
     */
    public static void onEventWithParams(Context context, String event_name, @Nullable HashMap<String, String> args) {
        //Umeng
        MobclickAgent.onEvent(context, event_name, args);
        //TDFlower
        TCAgent.onEvent(context, event_name, "", args);
        //ZMTrack
        ZMTrack.getInstance().onEvent("", event_name, args);
    }


    /**
     * 带数据参数的事件统计 Umeng、TDFlower、ZMTrack交叉统计
     *
     * @param label       为空时不上报
     * @param pageId      为空时不上报
     * @param orderNum    小于0时不上报
     * @param isLowerUser 为null时不上报，true：1，false：0
     */
    public static void onEventWithData(Context context, String event_name, String label, String pageId, int orderNum, Boolean isLowerUser) {
        // Example: label "a", pageId "", orderNum 2 and isLowerUser false give {data_event_id=a,
        // order=2, loginStatus=0}.
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(label)) {
            args.put("data_event_id", label);
        }
        if (!TextUtils.isEmpty(pageId)) {
            args.put("title", pageId);
        }
        if (orderNum >= 0) {
            args.put("order", String.valueOf(orderNum));
        }
        if (isLowerUser != null) {
            String loginStatus = "1";
            if (isLowerUser) {
                loginStatus = "1";
            } else {
                loginStatus = "0";
            }
            args.put("loginStatus", loginStatus);
        }
        // The map is passed on even when no field qualified, so the event still goes out with no
        // parameters.
        onEventWithParams(context, event_name, args);
    }

    /**
     * 登录统计
     */
    public static void onLoginEvent(Context context, String eventId, boolean loginStatus) {
        // Empty label and page id plus order -1 leave only loginStatus, so true sends
        // {loginStatus=1}.
        AnalyticsUtils.onEventWithData(context, eventId, "", "", -1, loginStatus);
    }


    /**
     * 事件发生后计时上报
     */
    public static void onEventTimeImmediate(String mEventName, Long duration) {
        // Timing helpers go only to ZMTrack's agent track, not to MobclickAgent or TCAgent.
        ZMTrack.getInstance().getAgentTrack().onEventTimeImme(null, mEventName, null, duration);
    }

    /**
     * 带参数的计时上报
     */
    public static void onEventTimed(String mEventName, HashMap<String, String> args, Long duration) {
        ZMTrack.getInstance().getAgentTrack().onEventTime(null, null, mEventName, args, duration);
    }


    /**
     * 设备信息日志埋点处理方法
     */
    public static void logDeviceInfo(Context context, String devtype_value, HashMap<String, String> maps) {
        if (maps != null && !TextUtils.isEmpty(devtype_value)) {
            // devType is written into the caller's own map before it is flattened.
            maps.put("devType", devtype_value);
        }
        // The whole map becomes one string, so a null maps sends "null" and otherwise something
        // like {devType=phone, ...}.
        String info_str = String.valueOf(maps);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("info", info_str);
        //上报Android设备相关的信息
        AnalyticsUtils.onEventWithParams(context, "general_technical_log ", hashMap);
    }


    public static void onEventWithUser(Context context, String eventId, @Nullable String uid_value) {
        HashMap<String, String> args = new HashMap<>();
        // The userid key is always put, with a null value when uid_value is null.
        args.put("userid", uid_value);
        MobclickAgent.onEvent(context, eventId, args);
        TCAgent.onEvent(context, eventId, "", args);
        ZMTrack.getInstance().onEvent(null, eventId, args);
    }

    public static void onEventWithPage(Context context, String id, String pageId, @Nullable HashMap<String, String> args) {
        if (args == null) {
            args = new HashMap<>();
        }
        // When a map is given, page_id is added to the caller's own map, so the caller sees the
        // extra key afterwards.
        args.put("page_id", pageId);
        MobclickAgent.onEvent(context, id, args);
        TCAgent.onEvent(context, id, "", args);
        ZMTrack.getInstance().onEvent("", id, args);
    }

    /**
     * 事件带公用参数的处理方法（userid、lessonUid、duration变量有赋值时才传输）
     */
    public static void onEventWithCommonParams(Context context, String event_name) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(commonUserId)) {
            args.put("userid", commonUserId);
        }
        if (!TextUtils.isEmpty(commonLessonUid)) {
            args.put("lessonUid", commonLessonUid);
        }
        if (!TextUtils.isEmpty(commonDuration)) {
            args.put("duration", commonDuration);
        }
        MobclickAgent.onEvent(context, event_name, args);
        TCAgent.onEvent(context, event_name, "", args);
        ZMTrack.getInstance().onEvent(null, event_name, args);
    }
    /**
     * lessonid and userid are sent only for non-null values, and lessonid only when its string
     * form is also non-empty.
     */
    public static void onEventWithLessonAndUser(Context context, String id, Object lessonid_value, Object user_value) {
        HashMap<String, String> args = new HashMap<>();
        if (lessonid_value != null) {
            try {
                if (!TextUtils.isEmpty(lessonid_value.toString()))
                    args.put("lessonid", String.valueOf(lessonid_value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_value != null) {
            args.put("userid", user_value.toString());
        }
        MobclickAgent.onEvent(context, id, args);
        TCAgent.onEvent(context, id, "", args);
        ZMTrack.getInstance().onEvent(null, id, args);
    }
    /** onEventWithLessonAndUser under the name the lesson pages call. */
    public static void onLessonEvent(Context context, String id, Object lessonid_value, Object user_value) {
        onEventWithLessonAndUser(context, id, lessonid_value, user_value);
    }

    /** onEventWithParams under its plain name. */
    public static void onEvent(Context context, String event_name, @Nullable HashMap<String, String> args) {
        onEventWithParams(context, event_name, args);
    }

    /**
     * Same shape as onEventWithLessonAndUser but with the keys lessonId and lessonUID, so the two
     * helpers report under different parameter names.
     */
    public static void onEventWithLesson(Context context, String id, Object lessonid_value, String lessonuid_value) {
        HashMap<String, String> args = new HashMap<>();
        if (lessonid_value != null) {
            try {
                if (!TextUtils.isEmpty(lessonid_value.toString()))
                    args.put("lessonId", String.valueOf(lessonid_value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils2.isEmpty(lessonuid_value))
            args.put("lessonUID", lessonuid_value);

        MobclickAgent.onEvent(context, id, args);
        TCAgent.onEvent(context, id, "", args);
        ZMTrack.getInstance().onEvent(null, id, args);
    }
    public static void onEventWithLabel(Context context, String id, String label) {
        // MobclickAgent and TCAgent take the label as their label argument, while ZMTrack gets it
        // inside a map under the label key.
        MobclickAgent.onEvent(context, id, label);
        TCAgent.onEvent(context, id, label);

        HashMap<String, String> args = new HashMap<>();
        args.put("label", label);
        ZMTrack.getInstance().onEvent(null, id, args);
    }
    /**
     * 页面
     */
    public static void onPageEnd(Context context, String pageName) {
        // The page helpers reach only TCAgent and MobclickAgent; ZMTrack is not called.
        TCAgent.onPageEnd(context, pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEndPause(Context context, String pageName) {

        TCAgent.onPageEnd(context, pageName);
        // Unlike onPageEnd, MobclickAgent is told the whole context paused rather than that the
        // named page ended; pageName goes only to TCAgent.
        MobclickAgent.onPause(context);
    }

    public static void onPageStartResume(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
        // Counterpart of onPageEndPause: pageName goes only to TCAgent, while MobclickAgent gets a
        // context resume.
        MobclickAgent.onResume(context);
    }

}
