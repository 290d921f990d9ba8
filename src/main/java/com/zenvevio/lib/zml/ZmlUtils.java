package com.zenvevio.lib.zml;

import com.tencent.smtt.sdk.WebChromeClient;
import com.zenvevio.lib.zml.local.LocalLoadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a courseware page in a BridgeWebView over both of its channels: the local game channel
 * of LocalLoadUtils ("jsbMessage" in, "jsbReceiveMsg" out) and the courseware player's channel
 * ("zmlMessage" in, "zmlReceiveMsg" out). Each message is JSON {action, data}. When the player
 * reports "dataReady" it is sent the user, the class members, the lesson, the pages and the
 * track info of the parameters set before.
 */
public class ZmlUtils extends LocalLoadUtils {

    private final BridgeWebView webZml;
    private ZmlParams zmlParams;
    private OnZmlHandleListener zmlListener;

    public ZmlUtils(BridgeWebView zmlWv, BridgeWebViewClient webViewClient, WebChromeClient chromeClient) {
        super(zmlWv, webViewClient, chromeClient);
        webZml = zmlWv;
    }

    /**
     * @param listener          told what the courseware player reports
     * @param zmlHandleListener told what the page's local game reports
     */
    public void init(OnZmlHandleListener listener, OnZmlHandleListener zmlHandleListener) {
        super.init(zmlHandleListener);
        zmlListener = listener;
        registerHandler("zmlMessage", (data, function) -> onPlayerMessage(data));
    }

    @Override
    public void setParams(ZmlParams params) {
        super.setParams(params);
        zmlParams = params;
    }

    /** Sends one {action, data} message to the courseware player. */
    public void sendData(String action, Object value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webZml != null) {
            webZml.callHandler("zmlReceiveMsg", obj.toString(), data -> {
            });
        }
    }

    public void sendAllUserInfo(JSONArray users) {
        if (users == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("students", users);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendData("setUsersInfo", object);
    }

    private void onPlayerMessage(String data) {
        OnZmlHandleListener listener = zmlListener;
        if (listener == null) {
            return;
        }
        String action = null;
        JSONObject message = null;
        try {
            message = new JSONObject(data);
            action = message.optString("action", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("dataReady".equals(action)) {
            sendParams();
            listener.dataReady();
        } else if ("allReady".equals(action)) {
            listener.allReady();
        } else if ("getHistory".equals(action)) {
            listener.getHistory(data);
        } else if ("questionOperation".equals(action)) {
            JSONObject operation = message.optJSONObject("data");
            listener.questionOperation(operation != null ? operation : message);
        } else if ("getTotalPage".equals(action) || "totalPage".equals(action)) {
            listener.getTotalPage(message.optInt("data", 0));
        } else {
            listener.customHandle(data);
        }
    }

    private void sendParams() {
        ZmlParams params = zmlParams;
        if (params == null) {
            return;
        }
        if (params.getUserInfo() != null) {
            sendData("setUserInfo", params.getUserInfo());
        }
        sendAllUserInfo(params.getAllUserInfo());
        if (params.getLessonInfo() != null) {
            sendData("setLessonInfo", params.getLessonInfo());
        }
        if (params.getTrackInfo() != null) {
            sendData("setTrackInfo", params.getTrackInfo());
        }
        JSONObject pages = new JSONObject();
        try {
            pages.put("url", params.getDataUrl());
            if (params.getType() != null) {
                pages.put("type", params.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendData("setPagesUrl", pages.toString());
    }
}
