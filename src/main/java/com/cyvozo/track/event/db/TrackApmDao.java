package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvozo.track.event.ApmEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of APM events (table ApmEvent); TrackApmDao_Impl is its Room implementation.
 */
@Dao
public interface TrackApmDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertApmEvents(ArrayList<ApmEvent> apmEvents);

    @Query("SELECT * FROM ApmEvent LIMIT :size")
    List<ApmEvent> fetchApmEventsFromDB(int size);

    @Query("DELETE FROM ApmEvent WHERE id in (:ids)")
    int deleteApmEventsByIds(Long[] ids);

    @Query("DELETE FROM ApmEvent")
    int deleteAll();

    @Query("SELECT count(*) FROM ApmEvent")
    int fetchDBRowNumber();
}
