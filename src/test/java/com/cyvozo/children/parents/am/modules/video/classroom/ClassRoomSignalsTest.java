package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.AnswerMachineLayout;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.SelectRandomLayout;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.StandInServer;

/** The teacher's classroom signals (choose people, answer first, forbidden draw, rest) as the child sees them. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomSignalsTest {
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

    private static JsonObject json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** C4 choose people: the start puts the draw on the blackboard over the videos; the end takes it away. */
    @Test
    public void choosePeople_drawIsShownThenCleared() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        ViewGroup blackboard = opened.get().findViewById(R.id.selectRandomContainer);
        server.signal.emit(LESSON, "choose people start", new JsonObject());
        waitFor(() -> blackboard.getChildCount() == 1 && blackboard.getChildAt(0) instanceof SelectRandomLayout);
        server.signal.emit(LESSON, "choose people result", json("userId", "1001"));
        server.signal.emit(LESSON, "choose people end", new JsonObject());
        waitFor(() -> blackboard.getChildCount() == 0 && blackboard.getBackground() == null);
    }

    /** C4 answer first: the buzzer shows, after its countdown the child's press goes out, the winner's name is shown. */
    @Test
    public void answerFirst_pressIsSent_winnerShown() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        ViewGroup skin = opened.get().findViewById(R.id.fl_skin);
        server.signal.emit(LESSON, "answer first start", json("uuid", "q-1"));
        waitFor(() -> skin.getChildCount() == 1 && skin.getChildAt(0) instanceof AnswerMachineLayout);
        View buzzer = skin.getChildAt(0);
        assertFalse(buzzer.findViewById(R.id.answerBtn).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown
        assertTrue(buzzer.findViewById(R.id.answerBtn).isEnabled());
        buzzer.findViewById(R.id.answerBtn).performClick();
        waitFor(() -> !server.signal.received(LESSON, "answer first result").isEmpty());
        String sent = server.signal.received(LESSON, "answer first result").get(0).packet.get(1).toString();
        assertTrue(sent, sent.contains("\"uuid\":\"q-1\"") && sent.contains("\"userId\":1001"));

        server.signal.emit(LESSON, "answer first result", json("userId", "1001", "name", "小明"));
        TextView result = buzzer.findViewById(R.id.resultText);
        waitFor(() -> "小明".equals(result.getText().toString()));
        server.signal.emit(LESSON, "answer first end", new JsonObject());
        waitFor(() -> skin.getChildCount() == 0);
    }

    private static boolean drawsOnTouch(View board) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0);
        return board.dispatchTouchEvent(down);
    }

    /** C4 forbidden draw: the child's board takes no strokes until the teacher lifts the ban for this child. */
    @Test
    public void forbiddenDraw_liftedForThisChild_boardTakesTouch() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        View board = opened.get().findViewById(R.id.controlview);
        assertFalse(drawsOnTouch(board));
        JsonObject other = json("userId", "2002");
        other.addProperty("isdrawforbidden", false);
        server.signal.emit(LESSON, "forbidden draw", other); // another child's pen
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawsOnTouch(board));
        JsonObject mine = json("userId", "1001");
        mine.addProperty("isdrawforbidden", false);
        server.signal.emit(LESSON, "forbidden draw", mine);
        waitFor(() -> drawsOnTouch(board));
    }

    /** C4 rest: the top bar counts down the rest the teacher starts. */
    @Test
    public void rest_topBarCountsDown() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        TextView remain = opened.get().findViewById(R.id.tv_remain_count);
        JsonObject rest = new JsonObject();
        rest.addProperty("restRemain", 600);
        rest.addProperty("restDuration", 900);
        server.signal.emit(LESSON, "rest start", rest);
        waitFor(() -> remain.getVisibility() == View.VISIBLE && "还有10:00下课".equals(remain.getText().toString()));
    }
}
