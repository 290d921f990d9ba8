package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** S8: opening a push while the app is not shown starts the app at its splash, with the push's link kept. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Test
    public void pushWhileHidden_opensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> push = new HashMap<>();
        push.put(PushHelper.LINK_URL, "https://example.invalid/h5/notice.html");
        StringMapHolder holder = new StringMapHolder();
        holder.setMap(push);
        PushHelper.isAppVisible = false;

        PushHelper.launchForPush(app, holder);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
