package com.cyvozo.track.event.data;

import android.os.Handler;

import java.util.List;

/**
 * Where tracker events wait until they are sent: read, written and counted by TrackerRepository.
 */
interface ITrackerSource {
    int clearAllEvents();

    int deleteEvents(Long[] eventsIdArray);

    int getEventsCount();

    int insertEvent(TrackerEvent event);

    int insertEvents(List<TrackerEvent> eventList);

    List<TrackerEvent> queryEvents(int limit);

    void setEventsCounterInDbObserver(Handler handler, Runnable runnable);
}
