/*
 * Exposes the event table through a ContentProvider with a single collection URI, so the store is
 * reached only through ContentResolver. insert and bulkInsert accept a row only when all four
 * event columns are present, and each insert or delete notifies observers of the URI, which drives
 * the observer that TrackerSource registers. One flag, shared by every operation, switches the
 * provider off for the rest of its life once opening or using the writable database throws
 * SQLiteException. After that, query returns null, delete and bulkInsert return 0, and insert
 * returns the URI it was given. update never writes anything.
 */
package com.cyvozo.track.event.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.track.event.ZLog;

/**
 * TrackerEventContentProvider 事件数据存储
 */
public class TrackerEventContentProvider extends ContentProvider {

    private static final String TAG = "TrackerEventCp";

    public static final String AUTHORITY = "com.android.track.event.db.provider";

    /** 事件表 */
    public static final Uri URI_EVENTS = Uri.parse("content://" + AUTHORITY + "/TrackerEvents");

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CODE_EVENTS_DIR = 1001;
    private static final int CODE_EVENTS_ITEM = 1002;

    static {
        MATCHER.addURI(AUTHORITY, "TrackerEvents", CODE_EVENTS_DIR);
        MATCHER.addURI(AUTHORITY, "TrackerEvents/*", CODE_EVENTS_ITEM);
    }

    private TrackerEventDbHelper mDbHelper;
    private ContentResolver mContentResolver;

    // 标记DB是否可用, 出错后不再访问
    private boolean mIsDbWritable = true;

    /**
     * All rows go into one transaction so they commit together. Null rows and rows missing any of
     * the four columns are skipped silently, and CONFLICT_IGNORE returns -1 for a row that
     * collides with the unique (time, counter) index, so the count covers only new rows. Example:
     * 5 values, one without "tt" and one repeating a stored (time, counter), returns 3.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        if (!mIsDbWritable || values.length < 1) {
            return 0;
        }
        ZLog.d(TAG, "bulkInsert: values.length = " + values.length);
        try {
            int match = MATCHER.match(uri);
            if (match == CODE_EVENTS_DIR) {
                SQLiteDatabase db = null;
                try {
                    db = mDbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    // The flag is never set back to true, so one failure to open the database
                    // disables all later access.
                    mIsDbWritable = false;
                    e.printStackTrace();
                    return 0;
                }
                int count = 0;
                try {
                    // 开启事务
                    db.beginTransaction();
                    for (ContentValues value : values) {
                        // 检查key是否存在
                        if (value != null
                                && value.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_DATA)
                                && value.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_TIME)
                                && value.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_COUNTER)
                                && value.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_TT)) {
                            long id = db.insertWithOnConflict(TrackerEventDbHelper.TABLE_NAME_EVENTS,
                                    BaseColumns._ID, value, SQLiteDatabase.CONFLICT_IGNORE);
                            if (id > 0) {
                                count++;
                            }
                        }
                    }
                    // Without this call, endTransaction would roll back every row inserted above.
                    db.setTransactionSuccessful();
                } finally {
                    // 结束事务
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                // Observers are notified after the transaction has ended, even when no row was
                // added.
                mContentResolver.notifyChange(uri, null);
                ZLog.d(TAG, "bulkInsert: count = " + count);
                return count;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null selection deletes every row, which is how TrackerSource.clearAllEvents empties the
     * table. Returns the number of rows removed, or 0 for an unknown URI or a disabled provider.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (!mIsDbWritable) {
            return 0;
        }
        ZLog.d(TAG, "delete: selection = " + selection);
        int counts = 0;
        try {
            int match = MATCHER.match(uri);
            if (match == CODE_EVENTS_DIR) {
                try {
                    counts = mDbHelper.getWritableDatabase().delete(
                            TrackerEventDbHelper.TABLE_NAME_EVENTS,
                            selection, selectionArgs);
                    mContentResolver.notifyChange(uri, null);
                    ZLog.d(TAG, "delete: counts = " + counts);
                } catch ( SQLiteException e) {
                    mIsDbWritable = false;
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return counts;
    }

    /**
     * Unlike the data methods, an unknown URI throws here instead of returning quietly.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        int match = MATCHER.match(uri);
        if (match == CODE_EVENTS_DIR) {
            return "vnd.android.cursor.dir/" + AUTHORITY + "." + TrackerEventDbHelper.TABLE_NAME_EVENTS;
        } else if (match == CODE_EVENTS_ITEM) {
            return "vnd.android.cursor.item/" + AUTHORITY + "." + TrackerEventDbHelper.TABLE_NAME_EVENTS;
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Returns the given URI unchanged when nothing is inserted, and that URI with the new row id
     * appended when a row is inserted. Example: a new row 7 yields ".../TrackerEvents/7". A
     * duplicate (time, counter) makes insertWithOnConflict return -1, so the result ends in "/-1".
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (!mIsDbWritable || null == values || values.size() == 0) {
            return uri;
        }
        ZLog.d(TAG, "insert: values.size = " + values.size());
        try {
            int match = MATCHER.match(uri);
            if (match == CODE_EVENTS_DIR) {
                long id = -1;
                SQLiteDatabase db = null;
                try {
                    db = mDbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    mIsDbWritable = false;
                    e.printStackTrace();
                    return uri;
                }
                // 检查key是否存在
                if (values.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_DATA)
                        && values.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_TIME)
                        && values.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_COUNTER)
                        && values.containsKey(TrackerEventDbHelper.COLUMN_EVENTS_TT)) {
                    id = db.insertWithOnConflict(TrackerEventDbHelper.TABLE_NAME_EVENTS,
                            BaseColumns._ID, values, SQLiteDatabase.CONFLICT_IGNORE);
                    mContentResolver.notifyChange(uri, null);
                    ZLog.d(TAG, "insert: d = " + id);
                    return ContentUris.withAppendedId(uri, id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Only builds the helper; the database file is opened lazily on the first getWritableDatabase
     * call.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (null != context) {
            mContentResolver = context.getContentResolver();
            mDbHelper = new TrackerEventDbHelper(context);
        }
        return true;
    }

    /**
     * Reads also go through the writable database, so a failure to open it while reading disables
     * the provider as well. sortOrder is passed straight into the SQL, which lets callers append a
     * LIMIT clause to it.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (!mIsDbWritable) {
            return null;
        }
        ZLog.d(TAG, "query: selection = " + selection);
        Cursor cursor = null;
        try {
            int match = MATCHER.match(uri);
            if (match == CODE_EVENTS_DIR) {
                try {
                    cursor = mDbHelper.getWritableDatabase().query(
                            TrackerEventDbHelper.TABLE_NAME_EVENTS,
                            projection, selection, selectionArgs, null, null, sortOrder);
                    // Ties the cursor to the events URI so it is told about later inserts and
                    // deletes.
                    cursor.setNotificationUri(mContentResolver, uri);
                } catch (SQLiteException e) {
                    mIsDbWritable = false;
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Reports zero rows and changes nothing; events are only added or removed.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
