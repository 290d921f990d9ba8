package com.cyvozo.children.parents.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvozo.children.parents.am.event.MainSelectTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links to a main tab (S6/S7): a matching link posts the sticky tab event MainActivity reads. */
@RunWith(RobolectricTestRunner.class)
public class TabRoutingTest {

    @After
    public void clear() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void liveLinkSelectsLessonTab() {
        Context context = RuntimeEnvironment.getApplication();
        LiveRouting routing = new LiveRouting();
        assertTrue(routing.match("zmkp://live?from=push"));
        routing.execute(context, null);
        MainSelectTabEvent event = EventBus.getDefault().getStickyEvent(MainSelectTabEvent.class);
        assertEquals(MainSelectTabEvent.Tab.LESSON, event.getTab());
        assertEquals("zmkp://live?from=push", routing.getUrl());
    }

    @Test
    public void otherLinkIsNotTakenAndPostsNothing() {
        ParentHomeRouting routing = new ParentHomeRouting();
        assertFalse(routing.match("https://example.org/parentHome"));
        assertNull(EventBus.getDefault().getStickyEvent(MainSelectTabEvent.class));
        assertTrue(routing.match("zmkp://parentHome"));
        routing.execute(RuntimeEnvironment.getApplication(), null);
        assertEquals(MainSelectTabEvent.Tab.HOME,
                EventBus.getDefault().getStickyEvent(MainSelectTabEvent.class).getTab());
    }
}
