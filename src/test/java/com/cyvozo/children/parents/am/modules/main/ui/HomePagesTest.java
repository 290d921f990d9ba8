package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ImageInfo;
import com.cyvozo.children.parents.aidl.api.bean.NewsBean;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.StandInServer;

/** Home pages that nothing in the app opens yet: news (H13), brain training (H14), image browser (H15). */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        StartTest.actAsSystem();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    private static NewsBean kind(String id, String name) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    private NewsSingleFragment openNews() {
        ArrayList<NewsBean> kinds = new ArrayList<>();
        kinds.add(kind("1", "Parenting"));
        kinds.add(kind("2", "Notices"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putParcelableArrayListExtra(NewsActivity.EXTRA_NEWS_LIST, kinds);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ViewPager pages = news.findViewById(com.airclass.children.parents.am.R.id.viewPager);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        NewsSingleFragment first = (NewsSingleFragment) news.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsSingleFragment).findFirst().get();
        HomeTest.idleUntil(() -> first.adapter.getData().size() > 0);
        return first;
    }

    /** H13: a news tab lists its kind's items from the server; a tap opens the item's page. */
    @Test
    public void newsTab_listsItsKind_andOpensAnItem() {
        HomeTest.signIn();
        NewsSingleFragment first = openNews();

        assertTrue(server.served.contains("POST kidsApi/information/pages"));
        assertEquals(2, first.adapter.getData().size());
        assertEquals("How to read with your child", first.adapter.getData().get(0).getTitle());

        first.adapter.getOnItemClickListener().onItemClick(first.adapter, null, 1);

        assertEquals("https://kids-active.example/news/12", HomeTest.started(WebPageActivity.class).getStringExtra("linkUrl"));
    }

    /** H13 rule: a members' item is locked for a guest; a tap asks to log in instead of opening it. */
    @Test
    public void newsTab_lockedItemForAGuest_asksToLogIn() {
        NewsSingleFragment first = openNews();
        assertTrue(first.adapter.getData().get(1).isLocked());

        first.adapter.getOnItemClickListener().onItemClick(first.adapter, null, 1);

        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** H14: a signed-in user's tap on a picture game is counted under the game's signed-in key. */
    @Test
    public void brainTraining_gameTapWhenSignedIn_countsTheGameKey() {
        HomeTest.signIn();
        BrainTrainActivity page = Robolectric.buildActivity(BrainTrainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrainTrainActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerView);
        HomeTest.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> games = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();

        games.getOnItemClickListener().onItemClick(games, null, 0);

        assertEquals("list_log_pintu_5", TCAgent.getRecords().get(TCAgent.getRecords().size() - 1).id);
    }

    /** H14: the brain-training poems list loads for a signed-in user; a poem opens its page. */
    @Test
    public void brainTraining_poemsList_opensAPoem() {
        HomeTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainTrainActivity.class).putExtra(BrainTrainActivity.POETRY_EXTRA, true);
        BrainTrainActivity page = Robolectric.buildActivity(BrainTrainActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerView);
        HomeTest.idleUntil(() -> list.getAdapter().getItemCount() >= 2);

        assertTrue(server.served.contains("GET kidsApi/poetry/list"));
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> poems = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, poems.getData().size());

        poems.getOnItemClickListener().onItemClick(poems, null, 1);

        assertEquals("https://kids-active.example/poetry/2", HomeTest.started(WebPageActivity.class).getStringExtra("linkUrl"));
    }

    /** H14 rule: for a guest the members' picture game is locked; a tap asks to log in. */
    @Test
    public void brainTraining_lockedGameForAGuest_asksToLogIn() {
        BrainTrainActivity page = Robolectric.buildActivity(BrainTrainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrainTrainActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerView);
        HomeTest.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> games = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(server.served.contains("GET kidsApi/game/picture/list"));

        games.getOnItemClickListener().onItemClick(games, null, 1);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** H15: the image browser shows the images it is given and counts the page it is on. */
    @Test
    public void imageBrowser_countsThePages() {
        ArrayList<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageInfo info = new ImageInfo();
            info.bigImageUrl = "file:///android_asset/ad_splash.png";
            info.smallImageUrl = info.bigImageUrl;
            images.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class).putExtra("imageInfo", images);
        ImageBrowseActivity page = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        TextView count = page.findViewById(R.id.textViewPageNum);
        ViewPager pages = page.findViewById(com.airclass.children.parents.am.R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("1/3", count.getText().toString());

        pages.setCurrentItem(2);

        assertEquals("3/3", count.getText().toString());
    }
}
