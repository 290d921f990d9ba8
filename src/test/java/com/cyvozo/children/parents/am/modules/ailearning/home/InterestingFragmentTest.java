package com.cyvozo.children.parents.am.modules.ailearning.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.app.modules.game.GameFragment;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** I1 the AI tab of MainActivity: the child's greeting, its packages and the ones recommended to it. */
@RunWith(RobolectricTestRunner.class)
public class InterestingFragmentTest {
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
    public void signIn() {
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        HomeTest.signIn();
        StartTest.actAsSystem();
    }

    @After
    public void signOut() {
        HomeTest.signOut();
    }

    /** The launcher's main page with its AI tab tapped. */
    private static InterestingFragment openAiTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_interesting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InterestingFragment tab = (InterestingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InterestingFragment).findFirst().get();
        return tab;
    }

    @Test
    public void aiTab_greetsTheChild_listsItsPackagesAndOffersTheOthers() throws Exception {
        InterestingFragment tab = openAiTab();
        TextView name = tab.requireView().findViewById(R.id.tv_name);
        RecyclerView mine = tab.requireView().findViewById(R.id.recycler_view_my_course);
        RecyclerView offers = tab.requireView().findViewById(R.id.recycler_view_recommend);
        for (int i = 0; i < 100 && !"Hi，Lily".equals(name.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("Hi，Lily", name.getText().toString());
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.tv_my_course_more).getVisibility());
        assertEquals(2, mine.getAdapter().getItemCount());
        // the package the child owns is not offered again
        assertEquals(1, offers.getAdapter().getItemCount());
    }

    /** I1 as a guest: the greeting, the entries and the offers, no packages; only a tap asks for the login. */
    @Test
    public void aiTab_guestSeesEntriesAndOffers_tapAsksForLogin() {
        HomeTest.signOut();
        InterestingFragment tab = openAiTab();
        RecyclerView entries = tab.requireView().findViewById(R.id.recycler_view_tab);
        HomeTest.idleUntil(() -> entries.getVisibility() == View.VISIBLE);
        assertEquals("Hi，小朋友", ((TextView) tab.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.tv_my_course).getVisibility());
        assertEquals(2, ((RecyclerView) tab.requireView().findViewById(R.id.recycler_view_recommend)).getAdapter().getItemCount());
        assertNull(tab.requireActivity().getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));

        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1920);
        entries.getChildAt(1).performClick();
        HomeTest.idleUntil(() -> tab.requireActivity().getSupportFragmentManager().findFragmentByTag("loginJudgeFragment") != null);
        assertNotNull(tab.requireActivity().getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));
    }

    /** I1: the entry row shows the AI index's games; a tap opens the game host with that entry's module. */
    @Test
    public void aiTab_entryOpensItsGame() {
        InterestingFragment tab = openAiTab();
        RecyclerView entries = tab.requireView().findViewById(R.id.recycler_view_tab);
        HomeTest.idleUntil(() -> entries.getVisibility() == View.VISIBLE);
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1920);
        assertEquals(4, entries.getAdapter().getItemCount());
        assertEquals("竞技场", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        entries.getChildAt(1).performClick();
        HomeTest.idleUntil(() -> tab.requireActivity().getSupportFragmentManager().findFragmentByTag("GameFragment") == null);
        Intent host = HomeTest.started(AppActivity.class);
        assertEquals("game_partner_arena", host.getStringExtra(GameFragment.MODULE_CODE));
        assertEquals(server.baseUrl() + "/kids/study/park/c/api/native/module/file?code=game_partner_arena&version=1.0.0",
                host.getStringExtra("module_url"));
    }
}
