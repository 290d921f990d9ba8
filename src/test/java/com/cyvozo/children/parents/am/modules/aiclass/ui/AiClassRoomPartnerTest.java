package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** I10 partners in the AI classroom (entering the classroom changes the stand-in's store: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomPartnerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        AiClassRoomTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /**
     * I10 partners: once its files are down and the classroom is entered, the classroom asks for the child's partner
     * (getPartnerInfo); the presenter keeps the answer (nothing shows it).
     */
    @Test
    public void enteringTheClassroom_asksForThePartner() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        Robolectric.buildActivity(AiClassRoomActivity.class, next).setup();
        AiClassRoomTest.waitFor(() -> server.served.contains("GET kidsStuApi/partner/api/op/getPartnerInfo"));

        List<String> served = new ArrayList<>(server.served);
        int partner = served.indexOf("GET kidsStuApi/partner/api/op/getPartnerInfo");
        assertTrue(served.toString(), served.indexOf("GET ai-records/rec-1000/ch1.mp3") >= 0);
        assertTrue(served.toString(), partner > served.indexOf("GET ai-records/rec-1000/ch1.mp3"));
    }
}
