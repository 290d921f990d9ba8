package com.cyvozo.children.parents.am.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.ChildWebService;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.webpage.helper.WebChildServiceHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StandInServer;

/**
 * S10 / W8: MainActivity reaches the web process's service (WebChildService, ":web") through WebChildServiceHelper.
 * Robolectric runs every process in one: the host's delivery of the service's binder is StartTest.actAsSystem, and
 * the activities of "the web process" are those of the test's one process.
 */
@RunWith(RobolectricTestRunner.class)
public class WebChildServiceTest {
    private static StandInServer server;
    private ActivityController<MainActivity> main;
    private final Changes changes = new Changes();

    /** Counts the login changes posted on the bus (the relay must not echo them). */
    public static class Changes {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onChange(LoginStatusChangeEvent event) {
            count.incrementAndGet();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @Before
    public void openMain() {
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        HomeTest.idleUntil(() -> WebChildServiceHelper.INSTANCE.getMChildWebService() != null);
    }

    @After
    public void close() {
        EventBusUtils.releaseSubscriber(changes);
        main.pause().stop().destroy();
        SignedIn.clear();
    }

    /** What the host reports of the web process's service: running. */
    private static void childServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, WebChildService.class);
        info.process = app.getPackageName() + ":web";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** S10 start: MainActivity binds WebChildService through the helper; coming back it asks the running service. */
    @Test
    public void mainBindsTheWebService_andKeepsItWhileAScreenIsOpen() {
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > 0);
        assertEquals(Boolean.TRUE, WebChildServiceHelper.INSTANCE.getBindStatusMap().get(MainActivity.class.getName()));

        childServiceRuns();
        assertTrue(WebChildServiceHelper.childServiceIsRunning());
        main.pause().resume(); // checkWebChildService: the service runs, so it is asked whether the process may go

        // a screen of the (one) process is open, so the service is not ready and the binding stays
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        assertEquals(Boolean.TRUE, WebChildServiceHelper.INSTANCE.getBindStatusMap().get(MainActivity.class.getName()));
    }

    /**
     * S10 login sync: a login change in the main process reaches MainActivity's subscriber, which tells the web
     * process's service; the service takes up the stored login (here the token the web side did not yet carry) and
     * posts no change of its own, so the change is not echoed back.
     */
    @Test
    public void loginChange_isTakenUpByTheWebProcess_once() {
        UserInfo user = UserInfoHelper.getCurrentUser();
        ZmChildParentsApplication.Companion.getHeaderStore().removeHeader("accessToken"); // the web side's stale state
        EventBusUtils.registerSubscriber(changes);

        EventBusUtils.postEvent(new LoginStatusChangeEvent()); // as LoginHelper posts it after a login
        HomeTest.idleUntil(() -> user.getAccessToken().equals(
                ZmChildParentsApplication.Companion.getHeaderStore().getHeaders().get("accessToken")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(user.getAccessToken(), ZmChildParentsApplication.Companion.getHeaderStore().getHeaders().get("accessToken"));
        assertEquals(1, changes.count.get());
    }

    /** W8 the service's rule: the web process may go only when none of its screens is open. */
    @Test
    public void serviceIsReadyOnlyWithoutOpenScreens() throws Exception {
        ChildWebService service = ChildWebService.ChildWebServiceStub.asInterface(
                Robolectric.setupService(WebChildService.class).onBind(new Intent()));
        assertFalse(service.isReady()); // MainActivity is open

        main.pause().stop().destroy();
        assertTrue(service.isReady());

        Application app = RuntimeEnvironment.getApplication();
        Intent mainService = new Intent(app, WebMainService.class); // the page binds the main process's service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mainService,
                new ComponentName(app, WebMainService.class), Robolectric.setupService(WebMainService.class).onBind(mainService));
        DeepLinkRouter.route(app, "https://example.invalid/h5/page.html", "page", null);
        ActivityController<WebPageActivity> page = Robolectric.buildActivity(WebPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertFalse(service.isReady());
        page.pause().stop().destroy();
        assertTrue(service.isReady());
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    /**
     * W8 across processes: from the main process the helper gets a proxy (the service lives in ":web"); its calls
     * reach the service through the binder's parcels and the answer comes back the same way.
     */
    @Test
    public void callsCrossTheProcessBoundary() throws Exception {
        android.os.IBinder service = Robolectric.setupService(WebChildService.class).onBind(new Intent());
        android.os.Binder remote = new android.os.Binder() { // another process's binder: no local interface
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                    throws android.os.RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        ChildWebService proxy = ChildWebService.ChildWebServiceStub.asInterface(remote);

        assertFalse(proxy.isReady()); // MainActivity is open
        proxy.cacheSlide("slide-hash-3", "slide-3.png");
        assertEquals("slide-3.png", WebChildService.getUploadedSlides().get("slide-hash-3"));
    }
}
