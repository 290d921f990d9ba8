package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.inf.logan.LogLine;
import com.cyvozo.lib_common.crypto.StringCodec;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import backend.StandInServer;

/** The tracker's launch task opens the log store and starts the log-back, which uploads a day's log on request. */
@RunWith(RobolectricTestRunner.class)
public class ZMTrackTaskLogBackTest {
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

    /** B3: a line logged after the start is uploaded when the stand-in's log-back check asks for today's log. */
    @Test
    public void loggedLineIsUploadedWhenTheServerAsksForTheDay() throws Exception {
        // a user signed in on an earlier run (listed in the stand-in's log-back config), as the login stored it
        UserInfoHelper.saveUserInfo(new Gson().fromJson(server.store().userById(1001), UserInfo.class));

        new ZMTrackTask().run(); // as startLaunchTasks's TaskLauncher runs it
        LogLine.write("class", "joined lesson 42");

        JsonArray uploads = server.store().list("logUploads");
        for (int i = 0; i < 300 && uploads.size() == 0; i++) { // config, then the first check 30 s later, then upload
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0).getAsJsonObject();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), upload.get("date").getAsString());
        assertEquals("YOUR_APP_KEY", upload.get("appId").getAsString());
        assertEquals("1", upload.get("bizId").getAsString());
        assertTrue(upload.get("fileName").getAsString(), upload.get("fileName").getAsString()
                .startsWith("Android_logan_YOUR_APP_KEY_1001_"));
        String line = upload.get("log").getAsString().trim();
        JsonObject outer = JsonParser.parseString(StringCodec.decrypt(line, "YOUR_LOGAN_KEY16", "YOUR_LOGAN_IV_16"))
                .getAsJsonObject();
        JsonObject record = JsonParser.parseString(outer.get("message").getAsString()).getAsJsonObject();
        assertEquals("joined lesson 42", record.get("content").getAsString());
    }
}
