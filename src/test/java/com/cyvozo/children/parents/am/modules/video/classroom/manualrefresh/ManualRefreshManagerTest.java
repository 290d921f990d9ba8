package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** C12 class refresh: the classroom's refresh asks the stand-in whether this user refreshes in part (gray) or all. */
@RunWith(RobolectricTestRunner.class)
public class ManualRefreshManagerTest {
    private static final String GRAY_CALL = "POST kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam";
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
        server.store().section("gray").remove("GRAY_MANUAL_REFRESH");
    }

    private static long grayCalls() {
        return server.served.stream().filter(GRAY_CALL::equals).count();
    }

    /** As ClassRoomActivity: the switch is fetched on entry, then the top bar's refresh button asks again. */
    private static List<Boolean> enterThenRefresh() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> refreshes = new ArrayList<>();
        IMainRefresh main = refreshes::add;
        ManualRefreshManager manager = ManualRefreshManager.Companion.create();
        manager.checkRefresh(room.getSupportFragmentManager(), true, main);
        SignedIn.idle();
        assertEquals(0, refreshes.size());
        manager.checkRefresh(room.getSupportFragmentManager(), false, main);
        SignedIn.idle();
        return refreshes;
    }

    /** C12: a user in the gray refreshes only the parts (asked again on the button), others the whole room. */
    @Test
    public void grayUserRefreshesInPart() {
        JsonObject gray = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(1001);
        gray.add("userIds", ids);
        server.store().section("gray").add("GRAY_MANUAL_REFRESH", gray);
        SignedIn.as(server, 1001);
        long before = grayCalls();
        assertEquals(List.of(false), enterThenRefresh());
        assertEquals(2, grayCalls() - before);
    }

    @Test
    public void otherUserRefreshesTheWholeRoomWithoutAskingAgain() {
        SignedIn.as(server, 1001);
        long before = grayCalls();
        assertEquals(List.of(true), enterThenRefresh());
        assertEquals(1, grayCalls() - before);
    }
}
