package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.jsbrige.SpeechAnswerJsBridge;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui.AnswerCountDownUI;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui.SpeechAnsweringUI;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechConfig;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** C8 spoken answer: the courseware asks, the child answers, the recording is converted, uploaded and scored. */
@RunWith(RobolectricTestRunner.class)
public class SpeechAnswerManagerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** C8: the answer's mp3 reaches the store; scoring (TAI, not served) fails, so the courseware gets no score. */
    @Test
    public void answerIsRecordedUploadedAndEnded() throws Exception {
        SignedIn.as(server, 1001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout area = new FrameLayout(host);
        host.setContentView(area);
        // what the classroom's courseware web page is sent (the rest of its handler is not used here)
        List<String> toCourseware = new ArrayList<>();
        List<Object> payloads = new ArrayList<>();
        IZmlHandler courseware = (IZmlHandler) Proxy.newProxyInstance(IZmlHandler.class.getClassLoader(),
                new Class<?>[]{IZmlHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendData") && args[0] == SendMode.SEND_LOCAL_DATA) {
                        toCourseware.add((String) args[1]);
                        payloads.add(args[2]);
                    }
                    return null;
                });
        // as CourseWareFragment configures it
        SpeechAnswerManager manager = new SpeechAnswerManager();
        manager.init(new SpeechConfig(7L, "editor-1", "cw-1", "", 2, () -> new AnswerCountDownUI(area),
                () -> new SpeechAnsweringUI(area), () -> new SpeechAnswerJsBridge(courseware)));

        JSONObject ask = new JSONObject("{\"action\":\"gameSpeechStart\",\"data\":{\"answerTime\":2,\"textContent\":\"apple\",\"textcode\":11}}");
        assertTrue(manager.customLocalHandle(ask));
        for (int i = 0; i < 40 && !toCourseware.contains("voiceAnswerBegin"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(toCourseware.toString(), toCourseware.contains("voiceAnswerBegin"));
        for (int i = 0; i < 10; i++) {
            manager.onRecordAudioFrame(new byte[640]); // the microphone's frames, as the media engine hands them on
        }
        for (int i = 0; i < 200 && !toCourseware.contains("voiceAnswerEnd"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(toCourseware.toString(), toCourseware.contains("voiceAnswerSettlement"));
        JsonArray files = server.store().list("ossObjects");
        String key = files.get(files.size() - 1).getAsJsonObject().get("key").getAsString();
        assertTrue(key, key.startsWith("class_voice_answer/") && key.endsWith(".mp3"));
        JSONObject end = (JSONObject) payloads.get(toCourseware.indexOf("voiceAnswerEnd"));
        assertEquals(11, end.getInt("textcode"));
        assertTrue(end.toString(), end.getString("audioUrl").endsWith(key));
        assertEquals(false, end.getBoolean("success"));
    }
}
