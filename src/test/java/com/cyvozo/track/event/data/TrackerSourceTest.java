package com.cyvozo.track.event.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tracker's content provider keeps events for other processes: insert, read in order, delete. */
@RunWith(RobolectricTestRunner.class)
public class TrackerSourceTest {

    private static TrackerEvent event(String json, int counter) {
        TrackerEvent e = new TrackerEvent();
        e.setJsonData(json);
        e.setTimeStamp(1000L + counter);
        e.setCounter(counter);
        e.setTrackType(1);
        return e;
    }

    @Test
    public void providerStoresQueriesAndDeletesEvents() {
        Robolectric.setupContentProvider(TrackerEventContentProvider.class, TrackerEventContentProvider.AUTHORITY);
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        TrackerSource source = new TrackerSource();

        assertTrue(source.insertEvent(event("{\"e\":1}", 1)) > 0);
        assertTrue(source.insertEvent(event("{\"e\":2}", 2)) > 0);
        // an event without data is not stored
        assertEquals(0, source.insertEvent(event("", 3)));
        assertEquals(2, source.getEventsCount());

        List<TrackerEvent> events = source.queryEvents(10);
        assertEquals(2, events.size());
        assertEquals("{\"e\":1}", events.get(0).getJsonData());

        assertEquals(1, source.deleteEvents(new Long[]{events.get(0).getId()}));
        assertEquals(1, source.getEventsCount());
    }
}
