/*
 * Defines the SQLite schema behind the tracking store and hands out the data-access objects that
 * read and write it. Three tables are involved: two event tables with the same 65 columns, plus a
 * small ApmEvent table. Each table has a unique index that makes duplicate rows conflict. When the
 * database is opened, the open helper creates the tables on a fresh file, or checks an existing
 * file against a column-by-column description of the expected schema. After that, the invalidation
 * tracker records which tables change. The DAO getters build each DAO lazily, once per database
 * instance, and those DAOs share this instance's open helper.
 */
package com.cyvozo.track.event.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for the three tracking tables. The schema text in createAllTables, the table
 * names in clearAllTables and the invalidation tracker, and the descriptions in onValidateSchema
 * must all name the same tables and columns; changing one without the others makes validation fail
 * when the database opens.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDatabase_Impl extends TrackDatabase {
  // Holds the lazily created DAO for TrackEventTableModel. It is volatile so the unsynchronized
  // null check in getTrackEventDao sees a fully constructed object once another thread has
  // published it.
  private volatile TrackEventDao _trackEventDao;

  // Holds the lazily created DAO for the quick table, published under the same double-checked
  // scheme as the other two DAO fields.
  private volatile TrackEventQuickDao _trackEventQuickDao;

  // Holds the lazily created APM DAO; it is null until getTrackApmDao first runs, and never reset
  // afterwards.
  private volatile TrackApmDao _trackApmDao;

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, because the deletes, the checkpoint and
    // VACUUM can take long enough to block the UI.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction so the same connection runs the
    // deletes, the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the three deletes in one transaction means a failure part way leaves every table
      // untouched instead of some emptied and some not.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TrackEventTableModel`");
      _db.execSQL("DELETE FROM `TrackEventQuickTableModel`");
      _db.execSQL("DELETE FROM `ApmEvent`");
      // Marks the work for commit; if an exception skips this line, endTransaction in the finally
      // block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes first because the checkpoint and VACUUM below need to run
      // outside any open transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, this one was nested and the file is not compacted; the deleted rows are still
      // gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three names are tracked; a write to a table left off this list would not notify
    // observers that watch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrackEventTableModel","TrackEventQuickTableModel","ApmEvent");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 15 passed to the delegate is the schema version. When the version stored in the file
    // differs, the open helper runs migrations, and if none are configured it may fall back to
    // dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column order and NOT NULL flags here must agree with the column descriptions in
        // onValidateSchema. For example, trackType is INTEGER NOT NULL here and is described with
        // notNull true there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackEventTableModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `nameSpace` TEXT, `userId` TEXT, `deviceId` TEXT, `appId` TEXT, `sessionId` TEXT, `trackType` INTEGER NOT NULL, `trackId` TEXT, `channelId` TEXT, `tag` TEXT, `appVersion` TEXT, `trackVersion` TEXT, `sdkVersion` TEXT, `resourceType` TEXT, `role` TEXT, `expand` TEXT, `timeStamp` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `pageUUID` TEXT, `deviceName` TEXT, `model` TEXT, `systemVersion` TEXT, `roomSessionID` TEXT, `clientTransId` TEXT, `lessonType` TEXT, `parentSource` TEXT, `ext` TEXT, `sessionStart` INTEGER NOT NULL, `sessionTime` INTEGER NOT NULL, `os` TEXT, `osVersion` TEXT, `osLanguage` TEXT, `screenWidth` INTEGER NOT NULL, `screenHeight` INTEGER NOT NULL, `deviceManufacturer` TEXT, `deviceModel` TEXT, `networkType` TEXT, `eventId` TEXT, `eventType` INTEGER NOT NULL, `eventValue` INTEGER NOT NULL, `eventPara` TEXT, `lessonUid` TEXT, `roomId` TEXT, `channelName` TEXT, `mediaUid` TEXT, `pageId` TEXT, `pageName` TEXT, `referPageId` TEXT, `referPageName` TEXT, `pageTime` INTEGER NOT NULL, `pageParam` TEXT, `level` TEXT, `message` TEXT, `code` TEXT, `stack` TEXT, `logType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `execTime` INTEGER NOT NULL, `exception` INTEGER NOT NULL, `invokeId` TEXT, `protocol` TEXT, `query` TEXT, `requestModel` TEXT, `responseModel` TEXT)");
        // A second insert with the same timeStamp, counter, deviceId and resourceType violates
        // this index. Under SQLite rules, NULLs count as distinct, so two rows with equal
        // timeStamp and counter but NULL deviceId do not conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrackEventTableModel_timeStamp_counter_deviceId_resourceType` ON `TrackEventTableModel` (`timeStamp`, `counter`, `deviceId`, `resourceType`)");
        // Same columns as TrackEventTableModel, kept as a separate table with its own
        // autoincrement ids. A column change must be made in both CREATE statements and both
        // validation blocks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackEventQuickTableModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `nameSpace` TEXT, `userId` TEXT, `deviceId` TEXT, `appId` TEXT, `sessionId` TEXT, `trackType` INTEGER NOT NULL, `trackId` TEXT, `channelId` TEXT, `tag` TEXT, `appVersion` TEXT, `trackVersion` TEXT, `sdkVersion` TEXT, `resourceType` TEXT, `role` TEXT, `expand` TEXT, `timeStamp` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `pageUUID` TEXT, `deviceName` TEXT, `model` TEXT, `systemVersion` TEXT, `roomSessionID` TEXT, `clientTransId` TEXT, `lessonType` TEXT, `parentSource` TEXT, `ext` TEXT, `sessionStart` INTEGER NOT NULL, `sessionTime` INTEGER NOT NULL, `os` TEXT, `osVersion` TEXT, `osLanguage` TEXT, `screenWidth` INTEGER NOT NULL, `screenHeight` INTEGER NOT NULL, `deviceManufacturer` TEXT, `deviceModel` TEXT, `networkType` TEXT, `eventId` TEXT, `eventType` INTEGER NOT NULL, `eventValue` INTEGER NOT NULL, `eventPara` TEXT, `lessonUid` TEXT, `roomId` TEXT, `channelName` TEXT, `mediaUid` TEXT, `pageId` TEXT, `pageName` TEXT, `referPageId` TEXT, `referPageName` TEXT, `pageTime` INTEGER NOT NULL, `pageParam` TEXT, `level` TEXT, `message` TEXT, `code` TEXT, `stack` TEXT, `logType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `execTime` INTEGER NOT NULL, `exception` INTEGER NOT NULL, `invokeId` TEXT, `protocol` TEXT, `query` TEXT, `requestModel` TEXT, `responseModel` TEXT)");
        // Same four-column uniqueness rule as the main event table, applied separately, so a row
        // can exist once in each table.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrackEventQuickTableModel_timeStamp_counter_deviceId_resourceType` ON `TrackEventQuickTableModel` (`timeStamp`, `counter`, `deviceId`, `resourceType`)");
        // The payload sits in the single TEXT column data. The three INTEGER columns are NOT NULL,
        // so inserts must supply them or the statement fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApmEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT, `time` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `tt` INTEGER NOT NULL)");
        // Rows conflict when both time and counter match, e.g. two inserts with time 1000 and
        // counter 3; time 1000 with counter 4 is accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ApmEvent_time_counter` ON `ApmEvent` (`time`, `counter`)");
        // Room keeps one bookkeeping row in this table; it is not part of the entity schema and is
        // not checked by onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps exactly one row. The stored string must equal the
        // first identity string passed to RoomOpenHelper below, which the helper compares against
        // on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4832a0fbd326977bc8aa8555780fe4fa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TrackEventTableModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackEventQuickTableModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ApmEvent`");
        // The callbacks list is null when none were registered, so each loop here and below checks
        // for null before indexing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run after the drops so they observe the tables already gone.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle on the database object before anything else, so the tracker setup
        // and the callbacks that follow can issue queries through it.
        mDatabase = _db;
        // Initializes the invalidation tracker on the open connection before user callbacks run,
        // so changes made by those callbacks are tracked like any other.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 65 matches the number of columns put below. Each Column takes name,
        // affinity, notNull, primary-key position (0 means not part of the key), default value,
        // and origin.
        final HashMap<String, TableInfo.Column> _columnsTrackEventTableModel = new HashMap<String, TableInfo.Column>(65);
        // id is the only key column, at position 1. It is not marked NOT NULL because the CREATE
        // statement declares it only as INTEGER PRIMARY KEY AUTOINCREMENT.
        _columnsTrackEventTableModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("nameSpace", new TableInfo.Column("nameSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true because the CREATE statement declares trackType NOT NULL; a mismatch in this flag
        // alone fails validation.
        _columnsTrackEventTableModel.put("trackType", new TableInfo.Column("trackType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("trackVersion", new TableInfo.Column("trackVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("expand", new TableInfo.Column("expand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeStamp is NOT NULL and is one of the four columns in the unique index, so rows
        // inserted without a value cannot slip past the index check as NULLs.
        _columnsTrackEventTableModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("pageUUID", new TableInfo.Column("pageUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("roomSessionID", new TableInfo.Column("roomSessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("clientTransId", new TableInfo.Column("clientTransId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("lessonType", new TableInfo.Column("lessonType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("parentSource", new TableInfo.Column("parentSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("sessionTime", new TableInfo.Column("sessionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("osLanguage", new TableInfo.Column("osLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("screenWidth", new TableInfo.Column("screenWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("screenHeight", new TableInfo.Column("screenHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("eventValue", new TableInfo.Column("eventValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("eventPara", new TableInfo.Column("eventPara", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("lessonUid", new TableInfo.Column("lessonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("referPageId", new TableInfo.Column("referPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("referPageName", new TableInfo.Column("referPageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("pageTime", new TableInfo.Column("pageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("pageParam", new TableInfo.Column("pageParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("logType", new TableInfo.Column("logType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("exception", new TableInfo.Column("exception", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("invokeId", new TableInfo.Column("invokeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("requestModel", new TableInfo.Column("requestModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventTableModel.put("responseModel", new TableInfo.Column("responseModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so an empty set is expected; a file with a foreign key on
        // this table would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEventTableModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEventTableModel = new HashSet<TableInfo.Index>(1);
        // The index name, unique flag and column order must match the CREATE UNIQUE INDEX
        // statement; listing the same four columns in another order counts as a different index.
        _indicesTrackEventTableModel.add(new TableInfo.Index("index_TrackEventTableModel_timeStamp_counter_deviceId_resourceType", true, Arrays.asList("timeStamp","counter","deviceId","resourceType")));
        final TableInfo _infoTrackEventTableModel = new TableInfo("TrackEventTableModel", _columnsTrackEventTableModel, _foreignKeysTrackEventTableModel, _indicesTrackEventTableModel);
        // Reads the table's real columns, foreign keys and indices from the open database so they
        // can be compared with the expected description.
        final TableInfo _existingTrackEventTableModel = TableInfo.read(_db, "TrackEventTableModel");
        // On mismatch, the message prints both descriptions so the differing column or index can
        // be spotted in the exception Room raises.
        if (! _infoTrackEventTableModel.equals(_existingTrackEventTableModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackEventTableModel(com.cyvozo.track.event.db.TrackEventTableModel).\n"
                  + " Expected:\n" + _infoTrackEventTableModel + "\n"
                  + " Found:\n" + _existingTrackEventTableModel);
        }
        // Same checks for the quick table. This block must stay identical to the one above apart
        // from the table and index names.
        final HashMap<String, TableInfo.Column> _columnsTrackEventQuickTableModel = new HashMap<String, TableInfo.Column>(65);
        _columnsTrackEventQuickTableModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("nameSpace", new TableInfo.Column("nameSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("trackType", new TableInfo.Column("trackType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("trackVersion", new TableInfo.Column("trackVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // resourceType is nullable TEXT yet part of the unique index, so rows with a NULL
        // resourceType never collide through this index.
        _columnsTrackEventQuickTableModel.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("expand", new TableInfo.Column("expand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("pageUUID", new TableInfo.Column("pageUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("roomSessionID", new TableInfo.Column("roomSessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("clientTransId", new TableInfo.Column("clientTransId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("lessonType", new TableInfo.Column("lessonType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("parentSource", new TableInfo.Column("parentSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("sessionTime", new TableInfo.Column("sessionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("osLanguage", new TableInfo.Column("osLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("screenWidth", new TableInfo.Column("screenWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("screenHeight", new TableInfo.Column("screenHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("eventValue", new TableInfo.Column("eventValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("eventPara", new TableInfo.Column("eventPara", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("lessonUid", new TableInfo.Column("lessonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("referPageId", new TableInfo.Column("referPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("referPageName", new TableInfo.Column("referPageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("pageTime", new TableInfo.Column("pageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("pageParam", new TableInfo.Column("pageParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("logType", new TableInfo.Column("logType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("exception", new TableInfo.Column("exception", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("invokeId", new TableInfo.Column("invokeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("requestModel", new TableInfo.Column("requestModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuickTableModel.put("responseModel", new TableInfo.Column("responseModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty: the quick table declares no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEventQuickTableModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEventQuickTableModel = new HashSet<TableInfo.Index>(1);
        // Must match the quick table's index statement exactly, with columns in the order
        // timeStamp, counter, deviceId, resourceType.
        _indicesTrackEventQuickTableModel.add(new TableInfo.Index("index_TrackEventQuickTableModel_timeStamp_counter_deviceId_resourceType", true, Arrays.asList("timeStamp","counter","deviceId","resourceType")));
        final TableInfo _infoTrackEventQuickTableModel = new TableInfo("TrackEventQuickTableModel", _columnsTrackEventQuickTableModel, _foreignKeysTrackEventQuickTableModel, _indicesTrackEventQuickTableModel);
        final TableInfo _existingTrackEventQuickTableModel = TableInfo.read(_db, "TrackEventQuickTableModel");
        // Only reached when the main event table already matched; a failure here reports this
        // table alone.
        if (! _infoTrackEventQuickTableModel.equals(_existingTrackEventQuickTableModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackEventQuickTableModel(com.cyvozo.track.event.db.TrackEventQuickTableModel).\n"
                  + " Expected:\n" + _infoTrackEventQuickTableModel + "\n"
                  + " Found:\n" + _existingTrackEventQuickTableModel);
        }
        // The capacity 5 matches the five columns put below.
        final HashMap<String, TableInfo.Column> _columnsApmEvent = new HashMap<String, TableInfo.Column>(5);
        // id is again the sole key column at position 1. The other three INTEGER columns are NOT
        // NULL, so they are described with notNull true.
        _columnsApmEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("tt", new TableInfo.Column("tt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApmEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApmEvent = new HashSet<TableInfo.Index>(1);
        // A two-column unique index, in the same order as in createAllTables, time then counter.
        _indicesApmEvent.add(new TableInfo.Index("index_ApmEvent_time_counter", true, Arrays.asList("time","counter")));
        final TableInfo _infoApmEvent = new TableInfo("ApmEvent", _columnsApmEvent, _foreignKeysApmEvent, _indicesApmEvent);
        final TableInfo _existingApmEvent = TableInfo.read(_db, "ApmEvent");
        // Reached only after both event tables matched, so a failure here means the ApmEvent table
        // alone differs.
        if (! _infoApmEvent.equals(_existingApmEvent)) {
          // The text in parentheses is only part of the message and plays no role in the
          // comparison.
          return new RoomOpenHelper.ValidationResult(false, "ApmEvent(com.cyvozo.track.event.ApmEvent).\n"
                  + " Expected:\n" + _infoApmEvent + "\n"
                  + " Found:\n" + _existingApmEvent);
        }
        // All three tables matched, so the open continues with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4832a0fbd326977bc8aa8555780fe4fa", "06372d57a861c570e511fdc1b36ef5dd");
    // Builds the helper configuration with the context and database name from Room's
    // configuration, plus the callback above that runs the create, migrate and validate steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper; this
    // class relies only on the helper interface.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public TrackApmDao getTrackApmDao() {
    if (_trackApmDao != null) {
      return _trackApmDao;
    } else {
      synchronized(this) {
        if(_trackApmDao == null) {
          _trackApmDao = new TrackApmDao_Impl(this);
        }
        // Returning from inside the lock gives the instance the winning thread stored, even when
        // this thread did not create it.
        return _trackApmDao;
      }
    }
  }

  @Override
  public TrackEventDao getTrackEventDao() {
    if (_trackEventDao != null) {
      return _trackEventDao;
    } else {
      synchronized(this) {
        if(_trackEventDao == null) {
          _trackEventDao = new TrackEventDao_Impl(this);
        }
        // Returns the stored field rather than a local, so every caller receives the single shared
        // instance.
        return _trackEventDao;
      }
    }
  }

  @Override
  public TrackEventQuickDao getTrackEventQuickDao() {
    if (_trackEventQuickDao != null) {
      return _trackEventQuickDao;
    } else {
      synchronized(this) {
        if(_trackEventQuickDao == null) {
          _trackEventQuickDao = new TrackEventQuickDao_Impl(this);
        }
        // Returned under the lock, so a caller that waited here gets the instance another thread
        // just published.
        return _trackEventQuickDao;
      }
    }
  }
}
