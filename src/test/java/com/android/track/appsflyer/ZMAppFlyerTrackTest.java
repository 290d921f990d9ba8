package com.android.track.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** B11 attribution: ZMTrack registers the AppsFlyer track from its config; login is logged through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ZMAppFlyerTrackTest {

    @Test
    public void loginIsLoggedAsAppsFlyerEvent() {
        ZMTrackConfig config = new ZMTrackConfig().with(RuntimeEnvironment.getApplication());
        config.setDebugLog(true).addAppFlyConfig("app-id", "dev-key-1", null);
        ZMTrack track = ZMTrack.getInstance().registerConfig(config).registerTrack(258);
        ZMAppFlyerTrack appFlyer = track.getAppFlyTrack();
        assertNotNull(appFlyer);
        appFlyer.initializeAtApplication();
        assertEquals("dev-key-1", AppsFlyerLib.getInstance().getDevKey());
        assertTrue(AppsFlyerLib.getInstance().isDebugLog());

        appFlyer.login("u42", "CN");

        List<AppsFlyerLib.LoggedEvent> events = AppsFlyerLib.getInstance().getLoggedEvents();
        AppsFlyerLib.LoggedEvent last = events.get(events.size() - 1);
        assertEquals(AFInAppEventType.LOGIN, last.name);
        assertEquals("u42", last.values.get(AFInAppEventParameterName.CUSTOMER_USER_ID));
        assertEquals("CN", last.values.get(AFInAppEventParameterName.COUNTRY));
    }
}
