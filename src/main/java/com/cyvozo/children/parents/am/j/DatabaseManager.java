/*
 * Holds the app's single GreenDAO database in static fields, built lazily on first use. Every
 * static getter first makes sure openHelper exists by calling getInstance. The private constructor
 * then creates an UpgradeOpenHelper for DB_NAME and fills daoMaster and daoSession. The DaoMaster
 * wraps the writable database, and the DaoSession comes from that master. All of them lock on
 * DatabaseManager.class, and Java locks are reentrant, so the nested calls made during first
 * creation do not block the thread that started them.
 */
package com.cyvozo.children.parents.am.j;

import android.database.sqlite.SQLiteDatabase;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.db.entity.DaoMaster;
import com.cyvozo.children.parents.am.db.entity.DaoSession;

/***
 * desc : 数据库管理类
 */
public class DatabaseManager {
    public static final boolean DEBUG = true;
    private static final String TAG = "b";
    /**
     * The file name of the database that the helper opens or creates.
     */
    private static final String DB_NAME = "zmlearnapd.db";

    private static DatabaseManager instance;

    /**
     * Set only in the constructor; its null value is the cue for lazy setup.
     */
    private static DaoMaster.OpenHelper openHelper;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private DatabaseManager() {
        // 创建数据库
        openHelper = new UpgradeOpenHelper(ZmChildParentsApplication.getAppComponent().getContext(), DB_NAME, null);
        getDaoMaster();
        getDaoSession();
    }

    /**
     * 获取DaoMaster
     *
     * @return
     */
    public static DaoMaster getDaoMaster() {
        // Creates everything on first use, whichever getter is called first.
        if (openHelper == null) {
            getInstance();
        }
        if (daoMaster == null) {
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    // Opening the writable database is what runs the helper's create or upgrade
                    // step.
                    daoMaster = new DaoMaster(getWritableDb());
                }
            }
        }
        return daoMaster;
    }

    /**
     * 获取DaoSession
     *
     * @return
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    // One session is shared by all callers, such as LessonChatMessageDbUtil.
                    daoSession = getDaoMaster().newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * 获取DatabaseManager
     *
     * @return
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取可读数据库
     *
     * @return
     */
    public static SQLiteDatabase getReadableDb() {
        if (openHelper == null) {
            getInstance();
        }
        // Any getter may be called first; this lazily creates the helper before opening.
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     *
     * @return
     */
    public static SQLiteDatabase getWritableDb() {
        if (openHelper == null) {
            getInstance();
        }
        return openHelper.getWritableDatabase();
    }

}
