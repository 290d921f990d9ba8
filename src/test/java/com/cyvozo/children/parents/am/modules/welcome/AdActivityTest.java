package com.cyvozo.children.parents.am.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** S3 splash ad: a tap on the ad opens its link and stops the countdown; coming back leads to the main page. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    /** The countdown's clock (Observable.interval runs on the computation scheduler), moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        StartTest.actAsSystem();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** S3: ad with a web link (the "bean" SplashActivity hands on) → tap → WebPageActivity; back → MainActivity. */
    @Test
    public void tapOnAd_opensLinkThenMainPage() {
        AdBean ad = new Gson().fromJson("{\"image\":\"file:///android_asset/ad_splash.png\","
                + "\"link\":\"https://example.invalid/ad/summer.html\",\"eventId\":\"e7\"}", AdBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("bean", ad);
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        AdActivity adPage = controller.get();
        SignedIn.idle();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        SignedIn.idle();
        assertEquals("2 跳过", ((TextView) adPage.findViewById(R.id.btnSkip)).getText().toString());

        adPage.findViewById(R.id.imgBg).performClick();
        Intent web = shadowOf(adPage).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.invalid/ad/summer.html", web.getStringExtra("linkUrl"));

        clock.advanceTimeBy(5, TimeUnit.SECONDS); // past the countdown's end, which the tap stopped
        SignedIn.idle();
        assertNull(shadowOf(adPage).getNextStartedActivity());

        controller.pause().stop().restart().start().resume(); // the user comes back from the ad's page
        assertEquals(MainActivity.class.getName(), shadowOf(adPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adPage.isFinishing());
    }
}
