/*
 * Defines the SQLite schema for stored events: one table with an autoincrement _id and NOT NULL
 * data, time, counter and tt columns, plus a unique index over (time, counter). The provider's
 * CONFLICT_IGNORE inserts rely on this index to drop a second event with the same time and
 * counter. An upgrade drops and recreates the table, so raising the version discards every stored
 * event.
 */
package com.cyvozo.track.event.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.cyvozo.track.event.ZLog;

/**
 * TrackerEventDbHelper 事件数据存储
 */
class TrackerEventDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "TrackEventDbHelper";

    private static final String DATABASE_NAME = "trackerevent-new";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes the table.
     */
    private static final int DATABASE_VERSION = 1;

    TrackerEventDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static final String TABLE_NAME_EVENTS = "TrackerEvents";
    public static final String COLUMN_EVENTS_DATA = "data";
    public static final String COLUMN_EVENTS_TIME = "time";
    public static final String COLUMN_EVENTS_COUNTER = "counter";
    public static final String COLUMN_EVENTS_TT = "tt";

    private static final String INDEX_EVENTS_TIME_COUNTER = "index_tracker_events_time_counter";

    private static final String CREATE_TABLE_TRACKER_EVENTS =
            String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL)",
                            TABLE_NAME_EVENTS,
                            BaseColumns._ID,
                            COLUMN_EVENTS_DATA,
                            COLUMN_EVENTS_TIME,
                            COLUMN_EVENTS_COUNTER,
                            COLUMN_EVENTS_TT);

    /**
     * %S upper-cases the index name in the generated SQL; SQLite compares identifiers without
     * regard to case.
     */
    private static final String CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER =
            String.format("CREATE UNIQUE INDEX IF NOT EXISTS %S ON %s (%s, %s)",
                            INDEX_EVENTS_TIME_COUNTER,
                            TABLE_NAME_EVENTS,
                            COLUMN_EVENTS_TIME,
                            COLUMN_EVENTS_COUNTER);

    private static final String DROP_TABLE_TRACKER_EVENT = String.format("DROP TABLE IF EXISTS %s", TABLE_NAME_EVENTS);

    /**
     * Runs once, when the database file is first created; the table must exist before the index
     * that refers to it.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        ZLog.d(TAG, "onCreate: " + "CREATE_TABLE_TRACKER_EVENTS: " + CREATE_TABLE_TRACKER_EVENTS);
        ZLog.d(TAG, "onCreate: " + "CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER: " + CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);

        sqLiteDatabase.execSQL(CREATE_TABLE_TRACKER_EVENTS);
        sqLiteDatabase.execSQL(CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);
    }

    /**
     * Ignores both version numbers and rebuilds from scratch, which deletes all existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DROP_TABLE_TRACKER_EVENT);
        sqLiteDatabase.execSQL(CREATE_TABLE_TRACKER_EVENTS);
        sqLiteDatabase.execSQL(CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);
    }
}
