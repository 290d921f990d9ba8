package com.cyvozo.children.parents.am.modules.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib_helper.ZMApiHelper;
import com.zenvevio.lib_local.LocalZmlConfig;
import com.zenvevio.lib_local.LocalZmlEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.StandInServer;

/** The local courseware player a class start asks for (ZMApi.init in ClassRoomActivity), entered as ClassRoomActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomLocalPlayerTest {
    private static StandInServer server;
    private ActivityController<ClassRoomActivity> opened;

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
    public void leaveAndSignOut() {
        if (opened != null) {
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SignedIn.clear();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The player's port (a free one, as CI runs many classrooms at once) and room for its archive, as a device has. */
    static void prepareDevice() throws IOException {
        LocalZmlConfig.INSTANCE.setPort(freePort());
        ShadowStatFs.registerStats(new File(RuntimeEnvironment.getApplication().getFilesDir(), "local_zml"), 1 << 20, 1 << 20, 1 << 20);
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /**
     * B9: entering a class turns the switch on, fetches the current player archive, checks and unpacks it and serves
     * it on loopback; the courseware client finds the player's files in that folder; leaving the class stops it.
     */
    @Test
    public void classStart_servesThePlayerOnLoopback_classEndStopsIt() throws Exception {
        prepareDevice();
        opened = ClassRoomActivityTest.enter(server);
        LocalZmlEngine engine = ZMApiHelper.localEngine();
        ClassRoomActivityTest.waitFor(() -> engine.isStartSuccess().get());
        assertTrue(server.served.contains("GET zma-stu-lesson/api/lesson/localPlayer"));
        assertTrue(server.served.contains("GET zma-stu-lesson/api/lesson/local-player/archive"));

        String local = "http://127.0.0.1:" + LocalZmlConfig.INSTANCE.getPort();
        assertTrue(get(local + "/index.html#/class").contains("local player 3"));
        assertEquals("var playerVersion = 3;", get(local + "/js/app.js"));
        assertEquals("3", RuntimeEnvironment.getApplication().getSharedPreferences("local_zml", Context.MODE_PRIVATE)
                .getString("res_version_key", null));

        // the rule the courseware page's web client rests on: the player's own files come from the unpacked folder
        ZmlWebViewClient client = new ZmlWebViewClient(new BridgeWebView(opened.get()), 0, null);
        WebResourceResponse js = client.shouldInterceptRequest((WebView) null, "https://courseware.example/zmg/cw-7/js/app.js");
        try (InputStream in = js.getData()) {
            assertEquals("var playerVersion = 3;", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertNull(client.shouldInterceptRequest((WebView) null, "https://courseware.example/zmg/cw-7/js/other.js"));
        assertNull(client.shouldInterceptRequest((WebView) null, local + "/js/app.js")); // the local server's own

        opened.pause().stop().destroy();
        opened = null;
        shadowOf(Looper.getMainLooper()).idle();
        try {
            get(local + "/index.html");
            fail("the class is over: the local server is stopped");
        } catch (IOException expected) {
            // refused
        }
    }
}
