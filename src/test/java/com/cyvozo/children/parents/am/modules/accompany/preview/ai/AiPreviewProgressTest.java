package com.cyvozo.children.parents.am.modules.accompany.preview.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** P10 an AI lesson's preview to its last page (a class of its own: it changes the lesson's preview state). */
@RunWith(RobolectricTestRunner.class)
public class AiPreviewProgressTest {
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
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    private static JsonObject lesson9002() {
        return server.store().list("aiCourses").get(0).getAsJsonObject().getAsJsonArray("lessons").get(1).getAsJsonObject();
    }

    /**
     * P10 for an AI lesson: turning to the preview's last page saves its progress (updateAiPreviewProgress); leaving
     * then shows the energy the preview won with the class as next step, and taking that step hands the lesson back
     * to the package's detail, which goes on to enter its class.
     */
    @Test
    public void lastPageThenLeave_showsTheEnergyWon_andNextStepEntersTheClass() throws Exception {
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
        AiMyCourseDetailActivity detail = AiPreviewEntryTest.detail();
        AiPreviewEntryTest.waitingLessons(detail).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_step).performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/ai/lessons/preview/courseware"));
        SignedIn.idle();
        Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
        PreviewAiActivity preview = Robolectric.buildActivity(PreviewAiActivity.class, opened).setup().get();
        SignedIn.idle();

        preview.getBottomFragment().requireView().findViewById(R.id.nextBtn).performClick();
        HomeTest.idleUntil(() -> lesson9002().get("previewState").getAsInt() == 2);
        SignedIn.idle();
        preview.findViewById(R.id.exitBtn).performClick();
        Fragment[] fruit = new Fragment[1];
        HomeTest.idleUntil(() -> (fruit[0] = preview.getSupportFragmentManager().findFragmentByTag("EnergyFruitAiFragment")) != null
                && fruit[0].getView() != null);
        assertEquals("+2", ((TextView) fruit[0].requireView().findViewById(R.id.energyFruitNum)).getText().toString());

        fruit[0].requireView().findViewById(R.id.rightBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        AiClassRoomBean step = result.getParcelableExtra("aiClassRoomBean");
        assertEquals(9002L, step.getLessonId());
        assertTrue(step.getRoutingAiDirect());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", ""); // the X5 check off, as the stand-in's gray config leaves it
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, result);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/ai/take/checkInClass"));
        assertTrue(server.served.contains("POST kids/record/lessons/api/ai/take/checkInClass"));
    }
}
