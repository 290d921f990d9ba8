/*
 * Room database for the two track event tables and the APM event table. It is built lazily as a
 * single process-wide instance, with one DAO per table. Callers can attach a runnable that fires
 * when a named table changes. They can also read the database file size, which is measured on a
 * background thread and returned from the previous measurement.
 */
package com.cyvozo.track.event.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.io.File;
import java.util.Set;

/**
 * Raising the version without a migration makes Room, under fallbackToDestructiveMigration, drop
 * and recreate the tables and discard stored events.
 */
@Database(entities = {TrackEventTableModel.class, TrackEventQuickTableModel.class, ApmEvent.class}, version = 15,exportSchema = false)
public abstract class TrackDatabase extends RoomDatabase {
    private static final String DB_FILENAME = "trackevent.db";
    private static final Object sLock = new Object();
    // volatile lets the double-checked locking in getInstance publish a fully built instance to
    // other threads.
    private static volatile TrackDatabase INSTANCE;
    //db file
    private File mDatabaseFile = null;
    //the last db size
    private long mLastDbLength = -1;
    public abstract TrackEventDao getTrackEventDao();
    public abstract TrackEventQuickDao getTrackEventQuickDao();
    public abstract TrackApmDao getTrackApmDao();
    public static TrackDatabase getInstance() {
        if (INSTANCE == null){
            synchronized (sLock) {
                if (INSTANCE == null) {
                    // Built from the application context. Multi-instance invalidation passes table
                    // changes between instances of this database, including those in other
                    // processes.
                    INSTANCE = Room.databaseBuilder(
                                    ZMTrack.getInstance().getContext().getApplicationContext(),
                                    TrackDatabase.class,
                                    DB_FILENAME)
                            .fallbackToDestructiveMigration()
                            .enableMultiInstanceInvalidation()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
    // Uses the config context first and falls back to the tracker context; the path is resolved
    // once and then cached.
    private synchronized void initDbFile() {
        if(mDatabaseFile == null) {
            //get the db file path
            Context context = ZMTrackerConfig.getInstance().getContext();
            if(context == null) {
                context = ZMTrack.getInstance().getContext();
            }
            mDatabaseFile = context.getDatabasePath(DB_FILENAME);
        }
    }
    private final Runnable mUpdateLengthRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDatabaseFile != null) {
                // File.length gives 0 when the file does not exist yet.
                mLastDbLength = mDatabaseFile.length();
            }
        }
    };
    // An empty table name registers nothing. The observer goes on the singleton's tracker, and the
    // runnable runs once for each matching name in the changed set. Anything it throws is
    // swallowed.
    public void addObserver(final String observerTable, final Runnable runnable) {
        if(!TextUtils.isEmpty(observerTable)){
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(observerTable){
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if(tables != null){
                        try {
                            for (String s : tables) {
                                if(!TextUtils.isEmpty(s) && s.equals(observerTable)){
                                    if(runnable != null) {
                                        runnable.run();
                                    }
                                }
                            }
                        } catch (Throwable throwable){
                        }
                    }
                }
            };
            getInstance().getInvalidationTracker().addObserver(observer);
        }
    }
    // Returns the size from the previous measurement, so the value is -1 until a background run
    // has finished and then lags by one call.
    public long getDbFileLength() {
        if(mDatabaseFile == null) {
            initDbFile();
        }
        //sub-thread to get db file size
        ThreadManager.getInstance().execute(mUpdateLengthRunnable);
        //return the last updated size
        return mLastDbLength;
    }
}
