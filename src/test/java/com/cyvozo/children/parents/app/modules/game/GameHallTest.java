package com.cyvozo.children.parents.app.modules.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.cocos2dx.javascript.DownloadsKt.getFileDownloadDir;

import android.content.Intent;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.CocosEngine;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

import backend.StandInServer;

/** M15: the game hall link asks the gateway for the hall's module and opens the game host; G1: the host's messages. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {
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

    @Before
    public void setUp() {
        StartTest.actAsSystem();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    /** M15, G2: zmkp://gamePatner (signed in) opens the game host with the module the gateway gives for the hall; the
     * host downloads the module to the app's files and hands it to the engine. */
    @Test
    public void gameHallLink_opensHostWithHallModule_andRunsItsDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeepLinkRouter.route(main, "zmkp://gamePatner", "", null);
        HomeTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("GameFragment") == null);

        Intent host = HomeTest.started(AppActivity.class);
        assertEquals("game_zm_hall", host.getStringExtra(GameFragment.MODULE_CODE));
        assertEquals(server.baseUrl() + "/kids/study/park/c/api/native/module/file?code=game_zm_hall&version=1.0.3",
                host.getStringExtra("module_url"));
        assertEquals("1.0.3", host.getStringExtra("module_version"));

        Robolectric.buildContentProvider(OkDownloadProvider.class).create(); // as the system does in the game's process
        ShadowStatFs.registerStats(getFileDownloadDir(), 1 << 20, 1 << 20, 1 << 20); // the device's free space
        Robolectric.buildActivity(AppActivity.class, host).setup();
        HomeTest.idleUntil(() -> CocosEngine.runningModule() != null);
        File module = new File(CocosEngine.runningModule());
        assertEquals(new File(getFileDownloadDir()).getPath(), module.getParent());
        assertTrue(module.isFile());
        assertEquals(Arrays.asList("main.js", "project.json"), CocosEngine.runningFiles());
    }

    /** G1: the game's script gets the signed-in user's info; an unknown action has no answer; gameClose goes home. */
    @Test
    public void gameHost_answersScriptMessages() {
        AppActivity host = Robolectric.buildActivity(AppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                        .putExtra(GameFragment.MODULE_CODE, "game_zm_hall")).setup().get();

        String info = host.onJsMessage("{\"action\":\"gameBaseInfo\"}");
        assertTrue(info, info.contains("\"userId\":\"1001\"") && info.contains("seed-token-1001"));
        assertEquals("", host.onJsMessage("{\"action\":\"noSuchAction\"}"));

        host.onJsMessage("{\"action\":\"gameClose\"}");
        HomeTest.started(MainActivity.class);
        assertTrue(host.isFinishing());
    }
}
