package com.cyvozo.children.parents.am.modules.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.zenvevio.lib_helper.ZMApiHelper;
import com.zenvevio.lib_local.LocalZmlConfig;
import com.zenvevio.lib_local.LocalZmlEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.StandInServer;

/** The local courseware player switched off for the app (entered as ClassRoomActivityTest; own JVM: the engine is one per process). */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomLocalPlayerOffTest {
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

    /** B9 rule: with the switch off the version is still checked (for the flags), but nothing is fetched or served. */
    @Test
    public void switchOff_nothingFetchedOrServed() throws Exception {
        ClassRoomLocalPlayerTest.prepareDevice();
        server.store().section("localPlayer").getAsJsonObject("kids-parent").addProperty("on", false);
        opened = ClassRoomActivityTest.enter(server);
        LocalZmlEngine engine = ZMApiHelper.localEngine();
        // the version answer sets the flags, then the main thread takes the failure branch
        ClassRoomActivityTest.waitFor(() -> engine.isLateVersion().get());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(engine.isSwitchOff().get());
        assertEquals("开关关闭", engine.getStartLocal_error_msg().toString()); // what the failure callback is given
        assertFalse(engine.isStartSuccess().get());
        assertFalse(server.served.contains("GET zma-stu-lesson/api/lesson/local-player/archive"));
        assertFalse(new File(LocalZmlConfig.INSTANCE.getPreDic(), "local_zml.zip").exists());
    }
}
