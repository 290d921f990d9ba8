/*
 * Runs when the database's schema version rises. It hands the work to MigrationHelper.migrate with
 * callbacks that create or drop every GreenDAO table through DaoMaster. ReviewLessonDao and
 * LessonInfoBeanDao are the two DAO classes passed along with those callbacks.
 */
package com.cyvozo.children.parents.am.j;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvozo.children.parents.am.db.entity.DaoMaster;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBeanDao;
import com.cyvozo.children.parents.am.db.entity.ReviewLessonDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级帮助类
 */

public  class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The callbacks give MigrationHelper access to DaoMaster's create-all and drop-all table
        // steps, along with their if-exists flags.
        MigrationHelper.migrate(db, new MigrationHelper.TableCallback() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ReviewLessonDao.class,LessonInfoBeanDao.class);
    }

}
