/*
 * Stores, reads and deletes ApmEvent rows through Room. Batches are inserted with INSERT OR
 * IGNORE, read back up to a row limit, deleted by an id list or all at once, and counted. Each
 * method first asserts it is not inside a suspending transaction. Insert and delete run inside
 * their own transaction, and the query objects and the shared delete statement are released in
 * finally blocks, so they return to their pools even when the SQL throws.
 */
package com.cyvozo.track.event.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvozo.track.event.ApmEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrackApmDao_Impl implements TrackApmDao {
    /**
     * Every query and transaction here runs on this database; the insertion adapter and shared
     * statement below are bound to it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes with INSERT OR IGNORE, so a row whose key clashes with an existing row is skipped
     * instead of failing the batch.
     */
    private final EntityInsertionAdapter<ApmEvent> __insertionAdapterOfApmEvent;

    /**
     * One reusable compiled DELETE for deleteAll, borrowed with acquire and handed back with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TrackApmDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApmEvent = new EntityInsertionAdapter<ApmEvent>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 5 in bind below; changing one
                // means changing the other.
                return "INSERT OR IGNORE INTO `ApmEvent` (`id`,`data`,`time`,`counter`,`tt`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmEvent value) {
                // A null id is bound as SQL NULL instead of being unboxed, which would throw.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getJsonData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJsonData());
                }
                // Time, counter and track type are primitives, so they are always bound as
                // integers.
                stmt.bindLong(3, value.getTimeStamp());
                stmt.bindLong(4, value.getCounter());
                stmt.bindLong(5, value.getTrackType());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ApmEvent";
            }
        };
    }

    @Override
    public long[] insertApmEvents(final ArrayList<ApmEvent> apmEvents) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per event in list order; an event skipped by the IGNORE rule gets
            // -1.
            long[] _result = __insertionAdapterOfApmEvent.insertAndReturnIdsArray(apmEvents);
            // Without this mark, endTransaction rolls back the batch, so an exception from any
            // event undoes every insert in the list.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ApmEvent> fetchApmEventsFromDB(final int size) {
        // There is no ORDER BY, so SQLite decides which rows the limit keeps and their order; a
        // negative size means no limit in SQLite.
        final String _sql = "SELECT * FROM ApmEvent LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, size);
        __db.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied and the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once before the loop, and the lookup throws if a column
            // is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
            final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
            final List<ApmEvent> _result = new ArrayList<ApmEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApmEvent _item;
                _item = new ApmEvent();
                final Long _tmpId;
                // NULL is tested explicitly because getLong would give 0, and a missing id could
                // not be told apart from id 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpJsonData;
                _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
                _item.setJsonData(_tmpJsonData);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                _item.setCounter(_tmpCounter);
                final int _tmpTrackType;
                _tmpTrackType = _cursor.getInt(_cursorIndexOfTrackType);
                _item.setTrackType(_tmpTrackType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both are freed even on exception so the pooled query object can be reused.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteApmEventsByIds(final Long[] ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built on every call because the IN list needs one placeholder per id. For
        // example, three ids give DELETE FROM ApmEvent WHERE id in (?,?,?).
        _stringBuilder.append("DELETE FROM ApmEvent WHERE id in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null entry binds NULL, which matches no row under IN.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            // Counts rows actually removed, which can be fewer than ids.length when ids are absent
            // or repeated.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is handed back only after the transaction ends, so no other caller
            // reuses it while it runs.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int fetchDBRowNumber() {
        final String _sql = "SELECT count(*) FROM ApmEvent";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) gives exactly one row, so the 0 branch covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
