package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.service.ShotService;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** C18 online help in the self-test: screenshot through ShotService, then the question is posted (postQuestion). */
@RunWith(RobolectricTestRunner.class)
public class OnlineHelpFragmentTest {
    private static final String LESSON = "self-1001-9";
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

    /** Adds the help fragment and asks for help, as AutoDetectActivity.doWithOnlineHelp does. */
    private static FragmentActivity askForHelp(String lessonUid) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnlineHelpFragment fragment = OnlineHelpFragment.newInstance(lessonUid);
        host.getSupportFragmentManager().beginTransaction().add(fragment, "onlineHelpFragment").commitNow();
        fragment.waitForInitData();
        SignedIn.idle();
        return host;
    }

    /** Asks for help in the lesson, grants the screen capture and runs it in ShotService: the help dialog opens. */
    private static Dialog helpDialogAfterScreenshot(String lessonUid, Intent[] shotOut) {
        SignedIn.as(server, 1001);
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity host = askForHelp(lessonUid);
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent shot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ShotService.class.getName(), shot.getComponent().getClassName());
        Robolectric.buildService(ShotService.class, shot).create().startCommand(0, 1);
        SignedIn.idle();
        shotOut[0] = shot;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** C18: the screenshot (taken through ShotService) goes to the file store; the question and the screenshot report carry its address. */
    @Test
    public void questionWithScreenshotIsPosted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent[] shot = new Intent[1];
        Dialog dialog = helpDialogAfterScreenshot(LESSON, shot);
        ((EditText) dialog.findViewById(R.id.et_question)).setText("老师的声音听不到");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> server.store().list("lessonScreenshots").size() > 0);

        JsonArray questions = server.store().list("selfTestQuestions");
        JsonObject q = questions.get(questions.size() - 1).getAsJsonObject();
        assertEquals(LESSON, q.get("lessonUid").getAsString());
        assertEquals("老师的声音听不到", q.get("questionDesc").getAsString());
        JsonObject file = server.store().list("ossObjects").get(0).getAsJsonObject();
        assertTrue(file.get("key").getAsString().startsWith("screenshot/"));
        assertEquals(new File(shot[0].getStringExtra("path")).length(), file.get("size").getAsLong());
        assertTrue(q.get("questionUrl").getAsString().endsWith("/" + file.get("key").getAsString()));
        JsonObject report = server.store().list("lessonScreenshots").get(0).getAsJsonObject();
        assertEquals(q.get("questionUrl").getAsString(), report.get("fileUrl").getAsString());
        String shown = ((TextView) dialog.findViewById(R.id.tv_has_submit)).getText().toString();
        assertEquals(dialog.getContext().getString(R.string.online_help_sent) + "\n老师的声音听不到", shown);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A question with neither a picked kind nor a text is not sent: the dialog asks for one. */
    @Test
    public void emptyQuestionIsNotSent() {
        int before = server.store().list("selfTestQuestions").size();
        Dialog dialog = helpDialogAfterScreenshot("self-1001-7", new Intent[1]);
        dialog.findViewById(R.id.tv_submit).performClick();
        SignedIn.idle();
        assertEquals(before, server.store().list("selfTestQuestions").size());
        EditText question = dialog.findViewById(R.id.et_question);
        assertEquals(dialog.getContext().getString(R.string.online_help_empty), String.valueOf(question.getError()));
        assertTrue(dialog.isShowing());
    }

    /** A lesson whose question is already posted shows that question instead of asking for a screenshot. */
    @Test
    public void postedQuestionIsShownInsteadOfANewOne() {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("lessonUid", "self-1001-8");
        earlier.addProperty("questionDesc", "画面卡住");
        earlier.addProperty("userId", 1001);
        server.store().list("selfTestQuestions").add(earlier);
        SignedIn.as(server, 1001);
        FragmentActivity host = askForHelp("self-1001-8");

        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ll_has_submit).isShown());
    }
}
