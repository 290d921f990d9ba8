package com.cyvozo.children.parents.am.j;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvozo.children.parents.am.db.entity.DaoMaster;
import com.cyvozo.children.parents.am.db.entity.DaoSession;
import com.cyvozo.children.parents.am.db.entity.ReviewLesson;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A schema upgrade keeps the rows of the migrated tables; a column the old table lacked reads 0. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeOpenHelperTest {

    @Test
    public void upgradeKeepsReviewLessonRows() {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "upgrade-test.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // An older REVIEW_LESSON without the LAST_PLAY_TIME column, holding one row.
        db.execSQL("DROP TABLE \"REVIEW_LESSON\"");
        db.execSQL("CREATE TABLE \"REVIEW_LESSON\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LESSON_UID\" TEXT,\"USER_ID\" TEXT)");
        db.execSQL("INSERT INTO \"REVIEW_LESSON\" (\"LESSON_UID\", \"USER_ID\") VALUES (?, ?)", new Object[]{"L9", "7"});

        helper.onUpgrade(new StandardDatabase(db), 1, DaoMaster.SCHEMA_VERSION);

        DaoSession session = new DaoMaster(db).newSession();
        List<ReviewLesson> rows = session.getReviewLessonDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("L9", rows.get(0).getLessonUid());
        assertEquals(0L, rows.get(0).getLastPlayTime());
        Cursor temp = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name = ?", new String[]{"REVIEW_LESSON_TEMP"});
        temp.moveToFirst();
        assertEquals(0, temp.getInt(0));
        temp.close();
    }
}
