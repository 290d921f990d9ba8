/*
 * Room DAO for TrackEventTableModel rows: inserts that skip conflicting rows and return row ids
 * (-1 when skipped), reads sorted by counter ascending up to a limit, deletes by id list or of all
 * rows, and a row count.
 */
package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface TrackEventDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertEvent(TrackEventTableModel event);
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertMultiEvents(ArrayList<TrackEventTableModel> events);
    @Query("SELECT * FROM TrackEventTableModel ORDER BY counter LIMIT :size")
    List<TrackEventTableModel> fetchEventsFromDB(int size);
    @Query("DELETE FROM TrackEventTableModel WHERE id in (:ids)")
    int deleteTrackEventsByIds(Long[] ids);
    @Query("SELECT count(*) FROM TrackEventTableModel")
    int fetchDBRowNumber();
    @Query("DELETE FROM TrackEventTableModel")
    int deleteAll();
}
