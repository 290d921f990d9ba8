package com.cyvozo.children.parents.am.modules.video.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** C13 parent supervision room: the parent watches the child's lesson through the classroom's signalling. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseActivityTest {
    private static final String LESSON = "uid-live-7";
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
        if (opened != null) {
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SignedIn.clear();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 120_000_000_000L; // a busy CI machine runs a test per core
        for (int i = 0; (i < 600 || System.nanoTime() < end) && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> texts(View v) {
        List<String> found = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            found.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    private static JsonObject student(UserInfo child) {
        JsonObject s = new JsonObject();
        s.addProperty("role", "student");
        s.addProperty("mobile", child.getAccount());
        s.addProperty("name", child.getName());
        s.addProperty("userId", String.valueOf(child.getUserId()));
        s.addProperty("socketId", "s-child");
        return s;
    }

    /** The room as MonitorFragment hands it on (with the lesson's students). */
    private static SvRoomBean room(String lessonUid, long startTime) {
        SvRoomBean room = new SvRoomBean();
        room.setStartTime(startTime);
        room.setEndTime(startTime == 0 ? 0 : startTime + 30 * 60 * 1000L);
        room.setLessonId("7");
        room.setLessonUId(lessonUid);
        room.setSubjectName("数学");
        room.setClassType(1);
        room.setLessonType(2);
        room.setDuration(30);
        room.setStudents(new ArrayList<>());
        return room;
    }

    private ActivityController<SuperviseActivity> opened;

    private SuperviseActivity open(SvRoomBean room) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SuperviseActivity.class)
                .putExtra("classRoomBean", room); // as openSuperviseActivity builds it
        opened = Robolectric.buildActivity(SuperviseActivity.class, open).setup();
        return opened.get();
    }

    /** C13: the room joins the lesson as the watching parent (its user id) and tells when the child leaves and comes back. */
    @Test
    public void parentSeesTheChildLeaveAndReturn() throws Exception {
        UserInfo child = SignedIn.as(server, 1001);
        SuperviseActivity page = open(room(LESSON, System.currentTimeMillis()));
        waitFor(() -> !server.signal.clients(LESSON).isEmpty());
        assertEquals("seller", server.signal.clients(LESSON).get(0).query.get("role"));
        assertEquals(child.getAccount(), server.signal.clients(LESSON).get(0).query.get("watchMobile"));
        // the watching parent's account (seed: user 1001's parentUserId), also the name the room passes
        assertEquals("2001", server.signal.clients(LESSON).get(0).query.get("userId"));
        assertEquals("2001", server.signal.clients(LESSON).get(0).query.get("name"));

        server.signal.emit(LESSON, "user disconnect", student(child));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog left = ShadowDialog.getLatestDialog();
        assertTrue(texts(left.getWindow().getDecorView()).toString(),
                texts(left.getWindow().getDecorView()).contains("学生已经退出课堂,请先退出监课"));

        server.signal.emit(LESSON, "user connect", student(child));
        waitFor(() -> !left.isShowing());
        assertFalse(page.isFinishing());
    }

    /** A room whose lesson times are missing is not entered: the page closes without joining the lesson. */
    @Test
    public void roomWithoutLessonTimes_isLeft() throws Exception {
        SignedIn.as(server, 1001);
        SuperviseActivity page = open(room("uid-live-8", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
