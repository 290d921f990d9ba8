/*
 * Static helpers that read and write LessonChatMessage rows through the shared DaoSession from
 * DatabaseManager. The query returns rows for one lesson uid, ordered by ascending Id. Any
 * exception other than IllegalArgumentException propagates to the caller. deleteAll and insert
 * catch every exception and report success as a boolean, so callers must check the return value
 * rather than expect an exception.
 */
package com.cyvozo.children.parents.am.j;

import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天文本数据库操作类
 *
 */
public class LessonChatMessageDbUtil {

    private static final String TAG = "d";


    /**
     * 根据LessonUid查询
     */
    public static List<LessonChatMessage> queryByLessonUid(String lesson_uid) {
        // Returns an empty list when the query throws IllegalArgumentException.
        List<LessonChatMessage> list = null;
        try {
            // A lesson uid with no rows gives an empty list, not null.
            list = DatabaseManager.getDaoSession().getLessonChatMessageDao().queryBuilder()
                    .where(LessonChatMessageDao.Properties.LessonUid.eq(lesson_uid)).orderAsc(LessonChatMessageDao.Properties.Id).list();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 删除所有存储的聊天信息
     */
    public static boolean deleteAll() {
        boolean result = false;
        try {
            // Clears the whole table, for all lessons; false means the delete threw.
            DatabaseManager.getDaoSession().deleteAll(LessonChatMessage.class);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 插入
     */
    public static boolean insert(LessonChatMessage lessonChatMessage) {
        boolean result = false;
        try {
            // false means the insert threw, for example on a constraint failure; the error is only
            // printed.
            DatabaseManager.getDaoSession().insert(lessonChatMessage);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
