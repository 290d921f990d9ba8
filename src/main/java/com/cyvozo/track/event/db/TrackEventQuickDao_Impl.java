/*
 * Stores, reads and deletes tracking event rows in one SQLite table through Room, mapping each
 * TrackEventQuickTableModel to 65 columns. Inserts share one insertion adapter built in the
 * constructor, which binds every model field to its column by position. Deletes either compile a
 * fresh statement whose IN list matches the number of ids, or reuse one shared statement that
 * empties the table. Reads turn cursor rows, ordered by counter, back into model objects with the
 * same column-to-field mapping. Each write runs inside a Room transaction on the database given to
 * the constructor, which is the only state the methods share.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Room data-access implementation for the TrackEventQuickTableModel table. The column list, the
 * bind positions in the insert adapter and the cursor lookups in fetchEventsFromDB must all
 * describe the same 65 columns. Adding, renaming or reordering a column means changing all three
 * together, or values land in the wrong columns.
 */
@SuppressWarnings("unchecked")
public final class TrackEventQuickDao_Impl implements TrackEventQuickDao {
  /**
   * Database that supplies transactions, compiles statements and runs queries for every method
   * here.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement wrapper, built once and reused by insertEvent and insertMultiEvents.
   */
  private final EntityInsertionAdapter<TrackEventQuickTableModel> __insertionAdapterOfTrackEventQuickTableModel;

  /**
   * Reusable table-wide delete statement. deleteAll acquires it for each call and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the two statement wrappers and stores the database; no SQL runs here.
   */
  public TrackEventQuickDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL text from createQuery with bind, which fills in the placeholders
    // for one model at a time.
    this.__insertionAdapterOfTrackEventQuickTableModel = new EntityInsertionAdapter<TrackEventQuickTableModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped rather than
        // raise an error, and its returned row id is then -1. Column n in this list receives
        // parameter n from bind, so the 65 names and 65 placeholders must stay aligned.
        return "INSERT OR IGNORE INTO `TrackEventQuickTableModel` (`id`,`nameSpace`,`userId`,`deviceId`,`appId`,`sessionId`,`trackType`,`trackId`,`channelId`,`tag`,`appVersion`,`trackVersion`,`sdkVersion`,`resourceType`,`role`,`expand`,`timeStamp`,`syncTime`,`counter`,`pageUUID`,`deviceName`,`model`,`systemVersion`,`roomSessionID`,`clientTransId`,`lessonType`,`parentSource`,`ext`,`sessionStart`,`sessionTime`,`os`,`osVersion`,`osLanguage`,`screenWidth`,`screenHeight`,`deviceManufacturer`,`deviceModel`,`networkType`,`eventId`,`eventType`,`eventValue`,`eventPara`,`lessonUid`,`roomId`,`channelName`,`mediaUid`,`pageId`,`pageName`,`referPageId`,`referPageName`,`pageTime`,`pageParam`,`level`,`message`,`code`,`stack`,`logType`,`startTime`,`execTime`,`exception`,`invokeId`,`protocol`,`query`,`requestModel`,`responseModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackEventQuickTableModel value) {
        // A null id is bound as NULL, so the column's own key rule decides the stored id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNameSpace() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameSpace());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        // trackType is primitive, so it is bound as a long with no null check.
        stmt.bindLong(7, value.getTrackType());
        if (value.getTrackId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrackId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannelId());
        }
        if (value.getTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTag());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppVersion());
        }
        if (value.getTrackVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackVersion());
        }
        if (value.getSdkVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSdkVersion());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResourceType());
        }
        if (value.getRole() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRole());
        }
        if (value.getExpand() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExpand());
        }
        // timeStamp, syncTime and counter are primitives bound at positions 17 to 19. counter is
        // the column fetchEventsFromDB sorts by.
        stmt.bindLong(17, value.getTimeStamp());
        stmt.bindLong(18, value.getSyncTime());
        stmt.bindLong(19, value.getCounter());
        if (value.getPageUUID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPageUUID());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceName());
        }
        if (value.getModel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getModel());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSystemVersion());
        }
        if (value.getRoomSessionID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRoomSessionID());
        }
        if (value.getClientTransId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getClientTransId());
        }
        if (value.getLessonType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLessonType());
        }
        if (value.getParentSource() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentSource());
        }
        // The model's ExtStr value is stored in the column named `ext`, position 28.
        // fetchEventsFromDB reads it back from "ext" into setExtStr.
        if (value.getExtStr() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExtStr());
        }
        // sessionStart and sessionTime are bound as longs. fetchEventsFromDB reads sessionTime
        // back with getInt.
        stmt.bindLong(29, value.getSessionStart());
        stmt.bindLong(30, value.getSessionTime());
        if (value.getOs() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOs());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOsVersion());
        }
        if (value.getOsLanguage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOsLanguage());
        }
        // Screen dimensions are primitives bound as longs at positions 34 and 35.
        stmt.bindLong(34, value.getScreenWidth());
        stmt.bindLong(35, value.getScreenHeight());
        if (value.getDeviceManufacturer() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDeviceManufacturer());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getDeviceModel());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getNetworkType());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getEventId());
        }
        // eventType and eventValue are primitives, so they always have a value even when unset on
        // the model.
        stmt.bindLong(40, value.getEventType());
        stmt.bindLong(41, value.getEventValue());
        if (value.getEventPara() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEventPara());
        }
        if (value.getLessonUid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLessonUid());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getRoomId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getChannelName());
        }
        if (value.getMediaUid() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMediaUid());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getPageId());
        }
        if (value.getPageName() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPageName());
        }
        if (value.getReferPageId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getReferPageId());
        }
        if (value.getReferPageName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getReferPageName());
        }
        // pageTime is primitive and is bound unconditionally at position 51.
        stmt.bindLong(51, value.getPageTime());
        if (value.getPageParam() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPageParam());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getLevel());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getMessage());
        }
        if (value.getCode() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getCode());
        }
        if (value.getStack() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getStack());
        }
        // logType, startTime and execTime are primitives bound at positions 57 to 59.
        stmt.bindLong(57, value.getLogType());
        stmt.bindLong(58, value.getStartTime());
        stmt.bindLong(59, value.getExecTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        // fetchEventsFromDB treats any nonzero value as true, so the value survives a round trip.
        _tmp = value.isException() ? 1 : 0;
        stmt.bindLong(60, _tmp);
        if (value.getInvokeId() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getInvokeId());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getProtocol());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getQuery());
        }
        if (value.getRequestModel() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getRequestModel());
        }
        // Position 65 is the last placeholder. A new column must be appended both here and in the
        // column list.
        if (value.getResponseModel() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getResponseModel());
        }
      }
    };
    // Shared wrapper for the table-wide delete. Acquiring and releasing it lets repeated calls
    // reuse one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM TrackEventQuickTableModel";
        return _query;
      }
    };
  }

  /**
   * Inserts one event and returns the row id from insertAndReturnId, or -1 when OR IGNORE skips
   * the row.
   */
  @Override
  public long insertEvent(final TrackEventQuickTableModel trackEvent) {
    // Room check that rejects a blocking call made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrackEventQuickTableModel.insertAndReturnId(trackEvent);
      // The success mark must come before endTransaction. If the insert throws, the mark is never
      // set, and endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all events in one transaction and returns one id per input element, in list order. A
   * row skipped by OR IGNORE gets -1. An exception partway through rolls back the whole batch. An
   * empty list produces an empty array.
   */
  @Override
  public long[] insertMultiEvents(final List<TrackEventQuickTableModel> trackEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTrackEventQuickTableModel.insertAndReturnIdsArray(trackEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows whose id appears in the array and returns how many were removed. A null array
   * throws at ids.length, before any transaction starts.
   */
  @Override
  public int deleteTrackEventsByIds(final Long[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built to the array's length, so the SQL text differs with each input size.
    _stringBuilder.append("DELETE FROM TrackEventQuickTableModel WHERE id in (");
    final int _inputSize = ids.length;
    // Appends one comma-separated "?" for each id. With ids {4, 7, 9} the text becomes "DELETE
    // FROM TrackEventQuickTableModel WHERE id in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the placeholder count depends on the input and a shared
    // statement could not fit every size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter positions start at 1, so the first id binds to index 1.
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. In SQL, id IN (NULL) is never true, so that element
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts, so only the delete itself is inside it.
    __db.beginTransaction();
    try {
      // Counts only rows that were actually removed. With ids {4, 7, 99} and no row 99, the result
      // is 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table and returns the number of rows deleted, 0 if it was already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared delete statement. It must be handed back with release once the call is
    // done.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits or rolls back first. Only after that does release return the
      // statement, and the finally block makes both happen even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns up to size rows in ascending counter order, for example 30 rows when size is 50 and
   * only 30 are stored. A size of 0 yields an empty list. SQLite treats a negative LIMIT as no
   * limit, so a negative size returns every row. The order of rows with equal counter values is
   * not fixed by the query.
   */
  @Override
  public List<TrackEventQuickTableModel> fetchEventsFromDB(final int size) {
    final String _sql = "SELECT * FROM TrackEventQuickTableModel ORDER BY counter LIMIT ?";
    // Borrows a pooled query object with room for one argument. It is returned by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The LIMIT value is bound as a parameter rather than written into the SQL text.
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor over the result. The read is not wrapped in an explicit
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop, and the lookup throws if
      // the column is missing. The loop then reads by int index for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSpace");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "trackType");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfTrackVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "trackVersion");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfExpand = CursorUtil.getColumnIndexOrThrow(_cursor, "expand");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfPageUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "pageUUID");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
      final int _cursorIndexOfRoomSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "roomSessionID");
      final int _cursorIndexOfClientTransId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTransId");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfParentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSource");
      // The `ext` column feeds the model's ExtStr field, matching position 28 of the insert.
      final int _cursorIndexOfExtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSessionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStart");
      final int _cursorIndexOfSessionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTime");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfOsLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "osLanguage");
      final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
      final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventValue = CursorUtil.getColumnIndexOrThrow(_cursor, "eventValue");
      final int _cursorIndexOfEventPara = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPara");
      final int _cursorIndexOfLessonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUid");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
      final int _cursorIndexOfReferPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "referPageId");
      final int _cursorIndexOfReferPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "referPageName");
      final int _cursorIndexOfPageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTime");
      final int _cursorIndexOfPageParam = CursorUtil.getColumnIndexOrThrow(_cursor, "pageParam");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
      final int _cursorIndexOfInvokeId = CursorUtil.getColumnIndexOrThrow(_cursor, "invokeId");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfRequestModel = CursorUtil.getColumnIndexOrThrow(_cursor, "requestModel");
      final int _cursorIndexOfResponseModel = CursorUtil.getColumnIndexOrThrow(_cursor, "responseModel");
      // Sized from the cursor's row count, so the list never has to grow while it fills.
      final List<TrackEventQuickTableModel> _result = new ArrayList<TrackEventQuickTableModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackEventQuickTableModel _item;
        // Each row becomes a new model built with the no-argument constructor, then filled in
        // through its setters.
        _item = new TrackEventQuickTableModel();
        final Long _tmpId;
        // id is the only Long field. The null check keeps a NULL id as null, because getLong would
        // read it as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpNameSpace;
        // getString returns null for a NULL column, so nullable strings come back exactly as they
        // were bound.
        _tmpNameSpace = _cursor.getString(_cursorIndexOfNameSpace);
        _item.setNameSpace(_tmpNameSpace);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final int _tmpTrackType;
        // Primitive columns are read directly. A NULL value there would read as 0.
        _tmpTrackType = _cursor.getInt(_cursorIndexOfTrackType);
        _item.setTrackType(_tmpTrackType);
        final String _tmpTrackId;
        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        _item.setTrackId(_tmpTrackId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpTrackVersion;
        _tmpTrackVersion = _cursor.getString(_cursorIndexOfTrackVersion);
        _item.setTrackVersion(_tmpTrackVersion);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        _item.setSdkVersion(_tmpSdkVersion);
        final String _tmpResourceType;
        _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
        _item.setResourceType(_tmpResourceType);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpExpand;
        _tmpExpand = _cursor.getString(_cursorIndexOfExpand);
        _item.setExpand(_tmpExpand);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final int _tmpCounter;
        // counter is read as an int, although bind wrote it with bindLong.
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _item.setCounter(_tmpCounter);
        final String _tmpPageUUID;
        _tmpPageUUID = _cursor.getString(_cursorIndexOfPageUUID);
        _item.setPageUUID(_tmpPageUUID);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpSystemVersion;
        _tmpSystemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        _item.setSystemVersion(_tmpSystemVersion);
        final String _tmpRoomSessionID;
        _tmpRoomSessionID = _cursor.getString(_cursorIndexOfRoomSessionID);
        _item.setRoomSessionID(_tmpRoomSessionID);
        final String _tmpClientTransId;
        _tmpClientTransId = _cursor.getString(_cursorIndexOfClientTransId);
        _item.setClientTransId(_tmpClientTransId);
        final String _tmpLessonType;
        _tmpLessonType = _cursor.getString(_cursorIndexOfLessonType);
        _item.setLessonType(_tmpLessonType);
        final String _tmpParentSource;
        _tmpParentSource = _cursor.getString(_cursorIndexOfParentSource);
        _item.setParentSource(_tmpParentSource);
        final String _tmpExtStr;
        // Reads `ext` into ExtStr, the reverse of bind position 28.
        _tmpExtStr = _cursor.getString(_cursorIndexOfExtStr);
        _item.setExtStr(_tmpExtStr);
        final long _tmpSessionStart;
        _tmpSessionStart = _cursor.getLong(_cursorIndexOfSessionStart);
        _item.setSessionStart(_tmpSessionStart);
        final int _tmpSessionTime;
        // sessionTime is read with getInt, although bind wrote it with bindLong.
        _tmpSessionTime = _cursor.getInt(_cursorIndexOfSessionTime);
        _item.setSessionTime(_tmpSessionTime);
        final String _tmpOs;
        _tmpOs = _cursor.getString(_cursorIndexOfOs);
        _item.setOs(_tmpOs);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _item.setOsVersion(_tmpOsVersion);
        final String _tmpOsLanguage;
        _tmpOsLanguage = _cursor.getString(_cursorIndexOfOsLanguage);
        _item.setOsLanguage(_tmpOsLanguage);
        final int _tmpScreenWidth;
        _tmpScreenWidth = _cursor.getInt(_cursorIndexOfScreenWidth);
        _item.setScreenWidth(_tmpScreenWidth);
        final int _tmpScreenHeight;
        _tmpScreenHeight = _cursor.getInt(_cursorIndexOfScreenHeight);
        _item.setScreenHeight(_tmpScreenHeight);
        final String _tmpDeviceManufacturer;
        _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        _item.setDeviceManufacturer(_tmpDeviceManufacturer);
        final String _tmpDeviceModel;
        _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        _item.setDeviceModel(_tmpDeviceModel);
        final String _tmpNetworkType;
        _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        _item.setNetworkType(_tmpNetworkType);
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.setEventType(_tmpEventType);
        final long _tmpEventValue;
        _tmpEventValue = _cursor.getLong(_cursorIndexOfEventValue);
        _item.setEventValue(_tmpEventValue);
        final String _tmpEventPara;
        _tmpEventPara = _cursor.getString(_cursorIndexOfEventPara);
        _item.setEventPara(_tmpEventPara);
        final String _tmpLessonUid;
        _tmpLessonUid = _cursor.getString(_cursorIndexOfLessonUid);
        _item.setLessonUid(_tmpLessonUid);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _item.setChannelName(_tmpChannelName);
        final String _tmpMediaUid;
        _tmpMediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        _item.setMediaUid(_tmpMediaUid);
        final String _tmpPageId;
        _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        _item.setPageId(_tmpPageId);
        final String _tmpPageName;
        _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
        _item.setPageName(_tmpPageName);
        final String _tmpReferPageId;
        _tmpReferPageId = _cursor.getString(_cursorIndexOfReferPageId);
        _item.setReferPageId(_tmpReferPageId);
        final String _tmpReferPageName;
        _tmpReferPageName = _cursor.getString(_cursorIndexOfReferPageName);
        _item.setReferPageName(_tmpReferPageName);
        final long _tmpPageTime;
        _tmpPageTime = _cursor.getLong(_cursorIndexOfPageTime);
        _item.setPageTime(_tmpPageTime);
        final String _tmpPageParam;
        _tmpPageParam = _cursor.getString(_cursorIndexOfPageParam);
        _item.setPageParam(_tmpPageParam);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpStack;
        _tmpStack = _cursor.getString(_cursorIndexOfStack);
        _item.setStack(_tmpStack);
        final int _tmpLogType;
        _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
        _item.setLogType(_tmpLogType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpExecTime;
        _tmpExecTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item.setExecTime(_tmpExecTime);
        final boolean _tmpIsException;
        final int _tmp;
        // The stored flag is read as an integer. Any nonzero value becomes true, matching the 1 or
        // 0 written by bind.
        _tmp = _cursor.getInt(_cursorIndexOfIsException);
        _tmpIsException = _tmp != 0;
        _item.setException(_tmpIsException);
        final String _tmpInvokeId;
        _tmpInvokeId = _cursor.getString(_cursorIndexOfInvokeId);
        _item.setInvokeId(_tmpInvokeId);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        _item.setProtocol(_tmpProtocol);
        final String _tmpQuery;
        _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        _item.setQuery(_tmpQuery);
        final String _tmpRequestModel;
        _tmpRequestModel = _cursor.getString(_cursorIndexOfRequestModel);
        _item.setRequestModel(_tmpRequestModel);
        final String _tmpResponseModel;
        _tmpResponseModel = _cursor.getString(_cursorIndexOfResponseModel);
        _item.setResponseModel(_tmpResponseModel);
        // Rows are appended in cursor order, so the list keeps the ascending counter order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building a model throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table, 0 when it is empty.
   */
  @Override
  public int fetchDBRowNumber() {
    final String _sql = "SELECT count(*) FROM TrackEventQuickTableModel";
    // The query takes no arguments, so the pooled object is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) produces a single row. The 0 fallback is used only if the cursor has no first
      // row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cleanup mirrors fetchEventsFromDB: the cursor is closed and the query object returned
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
