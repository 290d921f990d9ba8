/*
 * Builds and stores the one static Socket.IO client used by lesson code. Init assembles a query
 * string of user and lesson parameters, shares the app's OkHttpClient for transport, sets a 30000
 * ms timeout and reconnection delay, reports the parameters through EventReporter, and creates the
 * socket; getSocket returns whatever was stored last. Each Init replaces the stored reference; the
 * previous socket is not touched here.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketAbility;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.util.EventBusUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;

public class SocketToos {
    private static Socket socket;
    public static final String TAG = "SocketToos";

    /**
     * Only name is URL-encoded; every other value is appended as given. mobile appears twice: as
     * mobile when isAiLesson is false, and as audioId whenever it is non-empty. For example, with
     * isAiLesson true and mobile "x", only audioId=x is sent.
     */
    public static void Init(String name, String mobile, String gender, String token, String lessonUid, String lessonType, String role, String lastIndex, String MessageIndex, String connurl, String clientVersion, String channel, String watchMobile, String userId, String modeType, String recordId, boolean isAiLesson) {
        IO.Options opts = new IO.Options();

        OkHttpClient client = ZmChildParentsApplication.getAppComponent().getOkHttpClient();
        opts.callFactory = client;

        // The same client serves both HTTP calls and WebSocket connections.
        opts.webSocketFactory = client;
        StringBuilder sb = new StringBuilder();
        try {
            // If encoding fails, the name parameter is left out of the query entirely.
            sb.append("name=" + URLEncoder.encode(name, "utf-8") + "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!isAiLesson) {
            sb.append("mobile=" + mobile + "&");
        }
        sb.append("userId=" + userId + "&");
        sb.append("gender=" + gender + "&");
        sb.append("token=" + token + "&");
        sb.append("lessonUID=" + lessonUid + "&");
        sb.append("lessonType=" + lessonType + "&");
        sb.append("role=" + role + "&");
        sb.append("lastIndex=" + lastIndex + "&");
        sb.append("channel=" + channel + "&");
        sb.append("lastMessageIndex=" + MessageIndex + "&");
        if (!TextUtils.isEmpty(watchMobile)) {
            sb.append("watchMobile=" + watchMobile + "&");
        }
        if (!TextUtils.isEmpty(mobile)) {
            sb.append("audioId=" + mobile + "&");
        }
        if (!TextUtils.isEmpty(modeType)) {
            sb.append("modeType=" + modeType + "&");
        }
        if (!TextUtils.isEmpty(recordId)) {
            sb.append("recordId=" + recordId + "&");
        }
        sb.append("ability=" + SocketAbility.Companion.getAllAbility() + "&");

        // clientVersion comes last and has no trailing "&", which keeps the query free of an empty
        // final pair.
        sb.append("clientVersion=" + clientVersion);

        opts.timeout = 30000;
        opts.reconnectionDelay = 30000;

        opts.query = sb.toString();
        // WebSocket only, with no polling fallback.
        opts.transports = new String[]{"websocket"};

        EventReporter.initLessonSocket();

        EventReporter.lessonSocketParam(sb.toString());
        try {
            // If creation throws, socket keeps its earlier value, which is null on the first call.
            // The failure is reported and posted as a LessonStatusEvent.
            socket = IO.socket(connurl, opts);
        } catch (Exception e) {
            EventReporter.lessonSocketCreateError(e.getMessage());
            EventBusUtils.postEvent(new LessonStatusEvent("lesson_socket_create_error msg :" + e.getMessage()));
        }
    }

    public static Socket getSocket() {
        return socket;
    }


}
