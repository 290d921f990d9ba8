package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** I10 partners and steps: from the AI classroom's lesson to the lesson's next step (it changes the stand-in's store: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomStepsTest {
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
     * I10 steps: the classroom is the lesson's second step; when the lesson ends, "learn the next step" on the energy
     * panel opens the third, the lesson's practice page (its homework address as the stand-in's next step gives it).
     */
    @Test
    public void lessonEnd_nextStep_opensTheLessonsPractice() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
        AiClassRoomTest.waitFor(() -> server.signal.clients("ai-9201-1002").size() == 1);
        AiClassRoomTest.waitFor(() -> server.served.contains("GET kidsStuApi/partner/api/op/getPartnerInfo"));
        List<String> served = new ArrayList<>(server.served);
        int record = served.indexOf("GET ai-records/rec-1000/ch1.mp3");
        assertTrue(served.toString(), record >= 0 && served.indexOf("GET kidsStuApi/partner/api/op/getPartnerInfo") > record);
        server.signal.emit("ai-9201-1002", "lesson end", new JsonPrimitive(String.valueOf(System.currentTimeMillis())));
        Fragment[] panel = new Fragment[1];
        AiClassRoomTest.waitFor(() -> (panel[0] = room.getSupportFragmentManager().findFragmentByTag("EnergyFruitAiFragment")) != null
                && panel[0].getView() != null);

        panel[0].requireView().findViewById(R.id.rightBtn).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.invalid/ai/homework/401.html", page.getStringExtra("linkUrl"));
        assertTrue(room.isFinishing());
    }
}
