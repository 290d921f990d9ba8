package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.j.LessonChatMessageDbUtil;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.LessonMessageFragment;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.StandInServer;

/** The in-class chat of the live classroom (entered as ClassRoomActivityTest enters it). */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomChatTest {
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
        LessonChatMessageDbUtil.deleteAll();
        SignedIn.clear();
    }

    /** Opens the chat with the bottom bar's chat button, as the user does. */
    private static View openChat(ClassRoomActivity room) throws InterruptedException {
        room.findViewById(R.id.actionMessage).performClick();
        waitFor(() -> {
            Fragment chat = room.getSupportFragmentManager().findFragmentByTag(LessonMessageFragment.TAG);
            return chat != null && chat.getView() != null && room.isMessageFragmentShow();
        });
        return room.getSupportFragmentManager().findFragmentByTag(LessonMessageFragment.TAG).requireView();
    }

    /** C6 in-class chat: the teacher's message is kept (greenDAO) and shown; the child's own goes out and is kept too. */
    @Test
    public void teachersMessageIsKeptAndShown_ownMessageIsSent() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        ClassRoomActivity room = opened.get();
        JsonObject hello = new JsonObject();
        hello.addProperty("userId", "t-9");
        hello.addProperty("nickname", "王老师");
        hello.addProperty("roule", "teacher");
        hello.addProperty("text", "同学们好");
        hello.addProperty("timestamp", 1765792800000L);
        server.signal.emit(LESSON, "chat message", hello);
        waitFor(() -> LessonChatMessageDbUtil.queryByLessonUid(LESSON).size() == 1);

        View chat = openChat(room);
        withText(chat, "同学们好");
        withText(chat, "王老师");
        ((EditText) chat.findViewById(R.id.et_message2)).setText("老师好");
        chat.findViewById(R.id.btn_send_msg).performClick();

        waitFor(() -> !server.signal.received(LESSON, "chat message").isEmpty());
        String sent = server.signal.received(LESSON, "chat message").get(0).packet.get(1).toString();
        assertTrue(sent, sent.contains("老师好"));
        waitFor(() -> LessonChatMessageDbUtil.queryByLessonUid(LESSON).size() == 2);
        List<LessonChatMessage> kept = LessonChatMessageDbUtil.queryByLessonUid(LESSON);
        assertEquals("老师好", kept.get(1).getText());
        waitFor(() -> {
            try {
                withText(chat, "老师好");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    /** The harmless mistake the chat checks for: sending with nothing typed sends nothing and asks for content. */
    @Test
    public void emptyMessage_isNotSent() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        View chat = openChat(opened.get());
        int sentBefore = server.signal.received(LESSON, "chat message").size();
        chat.findViewById(R.id.btn_send_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容", RetrievePwdTest.lastToast());
        Thread.sleep(300);
        assertEquals(sentBefore, server.signal.received(LESSON, "chat message").size());
    }
}
