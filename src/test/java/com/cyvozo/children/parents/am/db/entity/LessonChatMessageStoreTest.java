package com.cyvozo.children.parents.am.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvozo.children.parents.am.j.UpgradeOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The in-class chat store (C6): greenDAO keeps a lesson's chat messages and gives them back in order. */
@RunWith(RobolectricTestRunner.class)
public class LessonChatMessageStoreTest {

    private static LessonChatMessage message(String lessonUid, String text, long timestamp) {
        LessonChatMessage m = new LessonChatMessage();
        m.setLessonUid(lessonUid);
        m.setUserId("7");
        m.setNickname("Tom");
        m.setRoule("student");
        m.setText(text);
        m.setTimestamp(timestamp);
        return m;
    }

    @Test
    public void storesAndReadsBackTheChatOfOneLesson() {
        DaoSession session = new DaoMaster(new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "chat-test.db", null)
                .getWritableDatabase()).newSession();
        session.insert(message("L1", "hello", 1L));
        session.insert(message("L2", "other lesson", 2L));
        session.insert(message("L1", "bye", 3L));

        // The query LessonChatMessageDbUtil.queryByLessonUid runs.
        List<LessonChatMessage> chat = session.getLessonChatMessageDao().queryBuilder()
                .where(LessonChatMessageDao.Properties.LessonUid.eq("L1"))
                .orderAsc(LessonChatMessageDao.Properties.Id).list();
        assertEquals(2, chat.size());
        assertEquals("hello", chat.get(0).getText());
        assertEquals("bye", chat.get(1).getText());
        assertEquals("Tom", chat.get(1).getNickname());

        session.deleteAll(LessonChatMessage.class);
        assertTrue(session.getLessonChatMessageDao().loadAll().isEmpty());
    }
}
