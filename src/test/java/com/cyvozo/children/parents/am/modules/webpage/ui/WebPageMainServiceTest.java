package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StandInServer;

import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.children.parents.launch.ZMTrackTask;

/** W7: what a page in the ":web" process asks of the main process's WebMainService. */
@RunWith(RobolectricTestRunner.class)
public class WebPageMainServiceTest {
    private static StandInServer server;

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

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /**
     * Stands for the process boundary one JVM lacks: an event posted inside WebMainService belongs to the main
     * process's EventBus. It is recorded here and, being first in line, kept from the ":web" page's subscriber.
     */
    public static class MainProcessBus {
        final List<String> heard = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
        public void onLoginStatusChange(LoginStatusChangeEvent event) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if (frame.getClassName().startsWith(WebMainService.class.getName())) {
                    heard.add(event.getClass().getSimpleName());
                    EventBus.getDefault().cancelEventDelivery(event);
                    return;
                }
            }
        }
    }

    /**
     * W7 restoreLoginState (login sync): the page signs in with the token its script hands over (jsToAndroid.refreshUserInfo),
     * takes up the user quietly and tells the main process through WebMainService.restoreLoginState(); the main process takes
     * up the stored login in full and announces the change once, in its own process.
     */
    @Test
    public void pageSignIn_isTakenUpByTheMainProcessOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        new ZMTrackTask().run(); // the launch task's tracker, as the app's start sets it up
        String token = server.store().issueToken(server.store().userById(1001));
        MainProcessBus mainBus = new MainProcessBus();
        EventBus.getDefault().register(mainBus);
        try {
            WebPageActivity page = WebPageToMainTest.openPageInWebProcess(app, "https://example.invalid/h5/login.html");
            Object bridge = shadowOf((WebView) page.webView.getView()).getJavascriptInterface("jsToAndroid");
            java.lang.reflect.Method refresh = bridge.getClass().getMethod("refreshUserInfo", String.class);
            refresh.setAccessible(true);
            assertTrue(!SpHelper.getInstance().getBoolean("user_local_login", false));

            refresh.invoke(bridge, token);
            HomeTest.idleUntil(() -> !mainBus.heard.isEmpty());
            SignedIn.idle();

            assertEquals("[LoginStatusChangeEvent]", mainBus.heard.toString());
            assertTrue(SpHelper.getInstance().getBoolean("user_local_login", false));
        } finally {
            EventBus.getDefault().unregister(mainBus);
        }
    }

    /**
     * W7 pick images (W4 chooseResource): the page's pick goes through the main process's service to PictureSelector's
     * own activity; the file picked there comes back to the page's callback.
     */
    @Test
    public void pagePick_returnsTheFilePickedInTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        WebPageActivity page = WebPageToMainTest.openPageInWebProcess(app, "https://example.invalid/h5/homework.html");
        ShadowWebView web = shadowOf((WebView) page.webView.getView());
        Object bridge = web.getJavascriptInterface("zmlNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        send.invoke(bridge, "chooseResource", "{\"count\":1,\"sourceType\":\"video\"}", "cb7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent gallery = HomeTest.started(PictureSelectorActivity.class);
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, gallery).setup().get();
        SignedIn.idle(); // the selector loads the device's media

        // the user plays a video in the selector's player and takes it: the player's result as the library returns it
        File video = new File(app.getCacheDir(), "lesson.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(video.getAbsolutePath());
        media.setRealPath(video.getAbsolutePath());
        media.setMimeType("video/mp4");
        ArrayList<LocalMedia> taken = new ArrayList<>();
        taken.add(media);
        shadowOf(selector).callOnActivityResult(PictureConfig.PREVIEW_VIDEO_CODE, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST, taken));
        HomeTest.idleUntil(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("cb7"));

        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb7") && answer.contains("lesson.mp4"));
        assertTrue(selector.isFinishing());
    }
}
