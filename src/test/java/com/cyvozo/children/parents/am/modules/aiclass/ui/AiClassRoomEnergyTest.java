package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;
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

/** I10 the end of a lesson in the AI classroom (it changes the stand-in's store: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomEnergyTest {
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

    /** I10: when the teacher ends the lesson, the classroom settles its energy and asks for the next step; the lesson counts as attended. */
    @Test
    public void lessonEnd_settlesTheEnergy_andAsksForTheNextStep() throws Exception {
        Intent next = AiClassRoomTest.enterLiveLesson();
        Robolectric.buildActivity(AiClassRoomActivity.class, next).setup();
        EventBusUtils.postEvent(new LessonEndEvent(String.valueOf(System.currentTimeMillis())));
        AiClassRoomTest.waitFor(() -> server.served.stream().anyMatch(s -> s.endsWith("kids/ai/lessons/lesson/nextStep")));

        List<String> served = new ArrayList<>(server.served);
        int settle = served.indexOf("POST kids/ai/lessons/lesson/energy/settle");
        assertTrue(settle >= 0);
        assertTrue(served.indexOf("POST kids/ai/lessons/lesson/nextStep") > settle);
        assertEquals(1, server.store().list("aiCourses").get(2).getAsJsonObject().getAsJsonArray("lessons").get(0)
                .getAsJsonObject().get("attendState").getAsInt());
    }
}
