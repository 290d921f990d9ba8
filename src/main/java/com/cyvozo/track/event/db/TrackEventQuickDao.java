/*
 * Room DAO for TrackEventQuickTableModel rows, using the same IGNORE inserts, counter-ordered
 * limited reads, deletes by id or of all rows, and count as the main event DAO. Its batch insert
 * accepts any List.
 */
package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackEventQuickDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertEvent(TrackEventQuickTableModel event);
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertMultiEvents(List<TrackEventQuickTableModel> events);
    @Query("SELECT * FROM TrackEventQuickTableModel ORDER BY counter LIMIT :size")
    List<TrackEventQuickTableModel> fetchEventsFromDB(int size);
    @Query("DELETE FROM TrackEventQuickTableModel WHERE id in (:ids)")
    int deleteTrackEventsByIds(Long[] ids);
    @Query("SELECT count(*) FROM TrackEventQuickTableModel")
    int fetchDBRowNumber();
    @Query("DELETE FROM TrackEventQuickTableModel")
    int deleteAll();
}
