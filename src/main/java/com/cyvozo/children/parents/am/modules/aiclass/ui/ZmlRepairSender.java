/*
 * Turns course-repair events into JSON payloads and sends each one through the IZmlHandler with
 * SendMode.SEND_LOCAL_DATA under its own action name. The events are chapter changes, play state,
 * skipped answers, respond-scene records and the course base info. Each send method builds its
 * payload and then checks the handler for null, so a missing handler silently drops the message.
 * The base info goes out through ThreadUtils.execute rather than directly.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zml repair相关action处理
 * repairPlayState：播放状态(isPlay, duration)；
 * repairChangeScene：切换段(chapterId)；
 * repairSkip：跳过题目(answerId)；
 * repairRespondSceneInfo：应答场景信息，answerId 为空时传 -1；
 * setRepairBaseInfo：当前课程的基础信息；
 */
public class ZmlRepairSender {
    private final IZmlHandler zmlHandler;
    private final AiClassManager aiClassManager;


    public ZmlRepairSender(AiClassManager aiClassManager, IZmlHandler zmlHandler) {
        this.zmlHandler = zmlHandler;
        this.aiClassManager = aiClassManager;
    }


    /**
     * Reads aiClassManager.baseInfo at the moment it runs and is only reached through
     * sendBaseInfoAsync.
     */
    private void sendBaseInfo() {
        if (zmlHandler != null) {
            LogUtils.logE("zml setBaseInfo recordInfo");
            zmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "setRepairBaseInfo", toJsonObject(aiClassManager.baseInfo));
        }
    }

    /**
     * 转换失败时返回原对象
     */
    private Object toJsonObject(Object obj) {
        // Builds a JSONObject from the string returned by Gson().toJson. If parsing throws
        // JSONException, the original object is sent instead.
        try {
            // Example: a null object becomes the Gson text null, which is not a JSON object, so
            // the constructor throws and null itself is passed on.
            return new JSONObject(new Gson().toJson(obj));
        } catch (JSONException e) {
            return obj;
        }
    }

    public void sendChangeScene(int chapterId) {
        LogUtils.logE("zml repairChangeScene chapterId:" + chapterId);

        JSONObject obj = new JSONObject();
        try {
            obj.put("chapterId", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (zmlHandler != null) {
            zmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "repairChangeScene", obj);
        }
    }

    public void sendPlayState(boolean isPlay, Long duration) {
        LogUtils.logE("zml repairPlayState isPlay:" + isPlay + "   duration:" + duration);

        JSONObject obj = new JSONObject();
        try {
            obj.put("isPlay", isPlay);
            obj.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (zmlHandler != null) {
            zmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "repairPlayState", obj);
        }
    }


    public void sendRespondSceneInfo(BaseRecord record) {
        // The record comes from AiClassRecordsKt and is built even when zmlHandler is null.
        PlayRecorder baseRecord = AiClassRecordsKt.toPlayRecorder(AiClassRecordsKt.createRepairRespondRecord(aiClassManager, record));
        // This is logged before the -1 substitution, so the log shows the answerId as built.
        LogUtils.logE("zml repairRespondSceneInfo baseRecord:" + new Gson().toJson(baseRecord));

        // TextUtils.isEmpty covers both a null and an empty answerId.
        if (TextUtils.isEmpty(baseRecord.getAnswerId())) {
            baseRecord.setAnswerId("-1");
        }

        if (zmlHandler != null) {
            zmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "repairRespondSceneInfo", toJsonObject(baseRecord));
        }
    }

    public void sendSkip(String answerId) {
        LogUtils.logE("zml repairSkip answerId:" + answerId);

        JSONObject obj = new JSONObject();
        try {
            obj.put("answerId", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (zmlHandler != null) {
            zmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "repairSkip", obj);
        }
    }

    /**
     * The task reads baseInfo when it runs, so any change made after this call but before the task
     * runs is what gets sent.
     */
    public void sendBaseInfoAsync() {
        ThreadUtils.execute(this::sendBaseInfo);
    }

}
