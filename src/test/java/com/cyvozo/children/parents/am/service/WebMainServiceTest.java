package com.cyvozo.children.parents.am.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.CastCallback;
import com.cyvozo.children.parents.aidl.IShareCallback;
import com.cyvozo.children.parents.aidl.LoginCallback;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenManager;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * W7: a web page binds the main-process service through its helper; the helper's share and login calls (what the
 * page makes from the :web process) run in the service.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMainServiceTest {

    private WebPageActivity page;
    private WebMainServiceHelper helper;

    @Before
    public void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
        // the system binds the page's helper to the service declared in the manifest
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        DeepLinkRouter.route(app, "https://example.invalid/h5/share.html", "分享", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        helper = page.getWebChildClient();
    }

    /** W7 share: the link goes to the chosen channel through the main process, and the page hears of success. */
    @Test
    public void sharesLinkForThePage() {
        List<String> heard = new ArrayList<>();
        helper.shareDialog("wechat", "https://example.invalid/h5/share.html?id=3", "标题", "说明",
                new IShareCallback.Stub() {
                    @Override
                    public void onSuccess() {
                        heard.add("success");
                    }

                    @Override
                    public void onCancel() {
                        heard.add("cancel");
                    }

                    @Override
                    public void onError(String msg) {
                        heard.add("error " + msg);
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(ShareAction.getShared().toString(),
                ShareAction.getShared().contains("WEIXIN:https://example.invalid/h5/share.html?id=3"));
        assertEquals("[success]", heard.toString());
    }

    /** W7 login action: signed out, the service's login gate opens the login judge instead of calling back. */
    @Test
    public void loginActionGatesOnSignIn() {
        List<String> called = new ArrayList<>();
        helper.login("webview", "webview", new LoginCallback.LoginCallbackStub() {
            @Override
            public void call() {
                called.add("call");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(called.isEmpty());
        androidx.fragment.app.Fragment judge = page.getSupportFragmentManager().findFragmentByTag("loginJudgeFragment");
        assertEquals("webview", judge.getArguments().getString("target_page_to_login_page"));
    }

    /** W7 cast: the page's cast calls run the main process's cast search, connection and exit, told back to the page. */
    @Test
    public void castCallsReachThePage() {
        List<String> heard = new ArrayList<>();
        CastCallback.CastCallbackStub callback = new CastCallback.CastCallbackStub() {
            @Override
            public void castConnected(LelinkServiceInfo info) {
                heard.add("connected " + info.getUid());
            }

            @Override
            public void castDisconnect(LelinkServiceInfo info) {
                heard.add("disconnected " + info.getUid());
            }

            @Override
            public void castError(LelinkServiceInfo info, String error) {
                heard.add("error " + error);
            }

            @Override
            public void castUpdateData(int state, List<LelinkServiceInfo> list) {
                heard.add("devices " + state + " " + list.size());
            }
        };
        LelinkServiceInfo tv = new LelinkServiceInfo("客厅电视", "tv-7", "Lelink,DLNA");
        LelinkSourceSDK.getInstance().addDevice(tv); // the TV on the network

        helper.castRegisterCallback(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        helper.castStartBrowse();
        HomeTest.idleUntil(() -> heard.contains("devices 1 1"));
        helper.castConnect(new LelinkServiceInfo("客厅电视", "tv-8", "Lelink")); // not on the network
        helper.castConnect(tv);
        HomeTest.idleUntil(() -> heard.contains("connected tv-7"));
        helper.castExit();
        HomeTest.idleUntil(() -> heard.contains("disconnected tv-7"));
        helper.castUnRegisterCallback(callback);

        assertEquals("[devices 1 1, error connect failed, connected tv-7, disconnected tv-7]", heard.toString());
    }

    /**
     * W7 castStopBrowse: the page's castStopSearch, across the process boundary (the binder reached from ":web" is another
     * process's, so the call goes as a parcel through IMainWebService's proxy), stops the main process's cast search.
     */
    @Test
    public void stopSearchEndsTheMainProcessSearch() {
        Application app = RuntimeEnvironment.getApplication();
        android.os.IBinder service = Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class));
        List<Integer> crossed = new ArrayList<>();
        android.os.Binder remote = new android.os.Binder() { // another process's binder: no local interface
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                    throws android.os.RemoteException {
                crossed.add(code);
                return service.transact(code, data, reply, flags);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class), remote);
        WebMainServiceHelper fromWebProcess = new WebMainServiceHelper(page); // as the page makes its helper
        fromWebProcess.bindService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fromWebProcess.castStartBrowse();
        HomeTest.idleUntil(CastScreenManager.INSTANCE::isSearching);
        assertTrue(CastScreenManager.INSTANCE.isSearching());

        fromWebProcess.castStopSearch();
        HomeTest.idleUntil(() -> !CastScreenManager.INSTANCE.isSearching());

        assertFalse(CastScreenManager.INSTANCE.isSearching());
        assertEquals(2, crossed.size()); // castStartBrowse (start the search), then castStopBrowse
        fromWebProcess.unBindService();
    }
}
