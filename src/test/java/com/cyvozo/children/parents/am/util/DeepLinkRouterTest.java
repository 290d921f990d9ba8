package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S8/W1: a link (push, banner, H5) opens its screen through DeepLinkRouter. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appLink_opensItsScreen_fromAppContextInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.route(app, "zmkp://parentsVideos", "", null);
        Intent started = nextStarted();
        assertEquals(ParentClassListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webLink_opensWebPageWithLinkAndTitle() {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), "https://example.invalid/act?id=7", "活动", null);
        Intent started = nextStarted();
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.invalid/act?id=7", started.getStringExtra("linkUrl"));
        assertEquals("活动", started.getStringExtra("linkTitle"));
    }

    /** A link that is neither an app route nor a web address opens nothing. */
    @Test
    public void unknownScheme_opensNothing() {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), "ftp://example.invalid/x", "", null);
        assertNull(nextStarted());
    }
}
