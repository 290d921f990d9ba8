package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.StandInServer;

/** M12 the problem report (投诉建议) that FeedbackActivity's suggestions entry opens. */
@RunWith(RobolectricTestRunner.class)
public class ProblemFeedbackActivityTest {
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
        JsonArray reports = server.store().list("feedbacks");
        while (reports.size() > 0) {
            reports.remove(0);
        }
    }

    private static ProblemFeedbackActivity open() {
        SignedIn.as(server, 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
    }

    /** M12: a problem with a picked picture → picture uploaded to the "feedback" folder → submitFeedback → thanks. */
    @Test
    public void submitsProblemWithPicture() throws Exception {
        ProblemFeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("  上课没有声音  ");
        ((EditText) screen.findViewById(R.id.et_feedback_mobile)).setText("13800000000");

        screen.findViewById(R.id.tv_feedback_pictures).performClick();
        SignedIn.idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getExternalCacheDir(), "problem.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals("已选择1张图片", ((TextView) screen.findViewById(R.id.tv_feedback_pictures)).getText().toString());

        screen.findViewById(R.id.tv_feedback_submit).performClick();
        for (int i = 0; i < 5 && server.store().list("feedbacks").size() == 0; i++) {
            SignedIn.idle();
        }
        SignedIn.idle();

        JsonArray reports = server.store().list("feedbacks");
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        assertEquals("上课没有声音", report.get("content").getAsString());
        assertEquals("13800000000", report.get("mobile").getAsString());
        assertEquals(1001, report.get("userId").getAsLong());
        String image = report.getAsJsonArray("images").get(0).getAsString();
        String prefix = server.baseUrl() + "/kids-oss/feedback/";
        assertTrue(image, image.startsWith(prefix));
        boolean stored = false;
        for (com.google.gson.JsonElement object : server.store().list("ossObjects")) {
            stored |= image.substring((server.baseUrl() + "/kids-oss/").length())
                    .equals(object.getAsJsonObject().get("key").getAsString());
        }
        assertTrue(image, stored);
        assertEquals("提交成功，感谢您的反馈", RetrievePwdTest.lastToast());
        assertTrue(screen.isFinishing());
    }

    /** M12: an empty description is refused with the screen's message; nothing is sent. */
    @Test
    public void emptyDescription_refused() {
        ProblemFeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("   ");
        screen.findViewById(R.id.tv_feedback_submit).performClick();
        SignedIn.idle();

        assertEquals("请填写问题描述", RetrievePwdTest.lastToast());
        assertFalse(server.served.contains("POST kids/resources/app/feedback/submit"));
        assertFalse(screen.isFinishing());
    }
}
