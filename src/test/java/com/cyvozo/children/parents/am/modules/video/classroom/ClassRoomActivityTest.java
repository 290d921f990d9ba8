package com.cyvozo.children.parents.am.modules.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.service.ShotService;
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenManager;
import com.cyvozo.lib_common.util.SpHelper;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** The live classroom (ClassRoomActivity) entered with a seeded lesson, the stand-in's socket.io server as teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomActivityTest {
    static final String LESSON = "uid-live-7";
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

    private ActivityController<ClassRoomActivity> opened;

    @After
    public void leaveAndSignOut() {
        if (opened != null) {
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        CastScreenManager.INSTANCE.stop();
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_MOBILE_SCREEN");
    }

    static List<TextView> textViews(View v) {
        List<TextView> found = new ArrayList<>();
        if (v instanceof TextView) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    static boolean shows(PopupWindow window, String text) {
        return textViews(window.getContentView()).stream().anyMatch(t -> t.getText().toString().equals(text));
    }

    static TextView withText(View root, String text) {
        for (TextView t : textViews(root)) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        List<String> all = new ArrayList<>();
        for (TextView t : textViews(root)) {
            all.add(t.getText().toString());
        }
        throw new AssertionError("no \"" + text + "\" in " + all);
    }

    /** Grants the screen capture the system asks for and runs the capture in ShotService, as the device does. */
    static Intent captureScreen(ClassRoomActivity room) throws InterruptedException {
        Intent capture = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent shot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!ShotService.class.getName().equals(shot.getComponent().getClassName())) {
            shot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the app's other services
        }
        Robolectric.buildService(ShotService.class, shot).create().startCommand(0, 1);
        String path = shot.getStringExtra("path");
        waitFor(() -> new java.io.File(path).exists());
        return shot;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 120_000_000_000L; // a busy CI machine runs a test per core
        for (int i = 0; (i < 600 || System.nanoTime() < end) && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Enters the lesson as ClassRoomActivity.openClassRoomActivity does and waits for its socket. */
    static ActivityController<ClassRoomActivity> enter(StandInServer server) throws InterruptedException {
        SignedIn.as(server, 1001);
        try { // the downloader's context, as its manifest provider gives it on a device (the class start fetches the local player)
            com.liulishuo.okdownload.OkDownload.setSingletonInstance(new com.liulishuo.okdownload.OkDownload.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's battery, as the system's sticky broadcast tells it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ClassRoomBean bean = new ClassRoomBean("7", LESSON, 0L, 0L, 30, "数学", "MATH", false, 1, 1, 2, "男", "王老师",
                "13800000000", "13900000000", "李老师", true, false, new ArrayList<>(), "", false, "", 0L, 0L, 0L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class).putExtra("classRoomBean", bean);
        ActivityController<ClassRoomActivity> opened = Robolectric.buildActivity(ClassRoomActivity.class, open).setup();
        waitFor(() -> !server.signal.clients(LESSON).isEmpty());
        return opened;
    }

    private ClassRoomActivity enter() throws InterruptedException {
        opened = enter(server);
        return opened.get();
    }

    /** C7 energy fruit and likes: at lesson end the fruit of attendance and of the likes (partner's scale) is shown. */
    @Test
    public void lessonEnd_showsTheFruitOfAttendanceAndLikes() throws Exception {
        ClassRoomActivity room = enter();
        waitFor(() -> server.served.contains("GET kidsStuApi/partner/api/op/getPartnerInfo"));
        server.signal.emit(LESSON, "lesson end", new JsonPrimitive("2026-12-15 10:30:00"));
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("energyFruitFragment") != null);
        Fragment fruit = room.getSupportFragmentManager().findFragmentByTag("energyFruitFragment");
        waitFor(() -> fruit.getView() != null);
        assertEquals("+7", ((TextView) fruit.requireView().findViewById(R.id.totalFruitCount)).getText().toString());
        assertEquals("出勤奖励 +3", ((TextView) fruit.requireView().findViewById(R.id.attendReward)).getText().toString());
        assertEquals("课堂奖励 +4", ((TextView) fruit.requireView().findViewById(R.id.courseReward)).getText().toString());
    }

    /** The bars a tap shows hide again after 6 s; the next tap shows them again. */
    @Test
    public void tapAfterTheBarsHid_showsThemAgain() throws Exception {
        ClassRoomActivity room = enter();
        View top = room.findViewById(R.id.topFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        room.findViewById(R.id.classRoomLayout).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, top.getVisibility());
        room.findViewById(R.id.classRoomLayout).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    /** C10 problem report: the top bar's help takes a screenshot (ShotService), uploads it and sends the report. */
    @Test
    public void problemReport_withScreenshot_reachesTheStandIn() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ClassRoomActivity room = enter();
        room.findViewById(R.id.classQuestion).performClick();
        captureScreen(room);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_question) != null);
        Dialog help = ShadowDialog.getLatestDialog();
        ((EditText) help.findViewById(R.id.et_question)).setText("画面卡住了");
        help.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> server.store().list("lessonWorkOrders").size() > 0);

        JsonObject report = server.store().list("lessonWorkOrders").get(0).getAsJsonObject();
        assertEquals(LESSON, report.get("lessonUid").getAsString());
        assertEquals("画面卡住了", java.net.URLDecoder.decode(report.get("questionDesc").getAsString(), "utf-8"));
        JsonArray files = server.store().list("ossObjects");
        String key = files.get(files.size() - 1).getAsJsonObject().get("key").getAsString();
        assertTrue(key, key.startsWith("screenshot/") && report.get("imageURL").getAsString().endsWith(key));
    }

    /** C11 cast to TV: the bottom bar's cast button opens the device window, which finds none, then mirrors the room to a TV that turns up on the network. */
    @Test
    public void castToTv_fromTheBottomBar_connectsToThePickedDevice() throws Exception {
        SpHelper.getInstance().put("GRAY_MOBILE_SCREEN", true);
        ClassRoomActivity room = enter();
        waitFor(() -> room.findViewById(R.id.actionCastScreen) != null);
        View cast = room.findViewById(R.id.actionCastScreen);
        assertEquals(View.VISIBLE, cast.getVisibility());
        cast.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertTrue(CastScreenManager.INSTANCE.isSearching());
        waitFor(() -> shows(window, "未发现可投屏设备"));

        LelinkSourceSDK.getInstance().addDevice(new LelinkServiceInfo("客厅电视", "tv-1", "Lelink,DLNA")); // the TV turns on
        waitFor(() -> shows(window, "客厅电视"));
        withText(window.getContentView(), "客厅电视").performClick();
        waitFor(() -> shows(window, "已连接：客厅电视"));
        assertEquals("tv-1", LelinkSourceSDK.getInstance().getMirroring().getLelinkServiceInfo().getUid());
    }
}
