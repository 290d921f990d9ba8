package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** V11 from the home tab: the share card of the parent's own video shows its poster; a shared poster reloads the home. */
@RunWith(RobolectricTestRunner.class)
public class HomePosterShareTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        StartTest.actAsSystem();
        SignedIn.as(server, 1002);
        // Tom's video 503 on his home strip comes as a "share your video" card (tag 3, guideShare)
        JsonObject video = video(503);
        video.addProperty("tag", 3);
        video.addProperty("guideShare", true);
    }

    @After
    public void tearDown() {
        SignedIn.clear();
        for (String key : new String[]{"sp_home_sign_in_guide", "activityInform", "activityReadId", "sp_date_promotion_key"}) {
            SpHelper.getInstance().remove(key);
        }
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    private JsonObject video(long id) {
        for (JsonElement e : server.store().list("squareVideos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + id);
    }

    private long homeLoads() {
        return server.served.stream().filter("POST kidsApi/index"::equals).count();
    }

    /** V11: Home -> share card's button -> the video's poster (getTopicPoster) -> WeChat -> share noted, home reloaded. */
    @Test
    public void shareCard_showsThePoster_andASharedPosterReloadsTheHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeTest.idleUntil(() -> home.videoSquareAdapter.getData().size() == 2);
        assertEquals(503L, home.videoSquareAdapter.getData().get(1).getId());
        RecyclerView strip = home.headerViewHolder.mRecyclerViewVideoSquare;
        strip.scrollToPosition(1);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 800);
        View card = strip.findViewHolderForAdapterPosition(1).itemView;
        long loads = homeLoads();

        card.findViewById(R.id.btn_share).performClick();
        PopupWindow[] poster = new PopupWindow[1];
        HomeTest.idleUntil(() -> (poster[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        assertNotNull(poster[0]);
        View view = poster[0].getContentView();
        assertEquals("Tom", ((TextView) view.findViewById(com.airclass.children.parents.am.R.id.tv_title)).getText().toString());
        assertEquals("讲题2道", ((TextView) view.findViewById(R.id.tv_topic_num)).getText().toString());
        assertEquals("Tom讲了《乘法口诀》，快来看看吧", ((TextView) view.findViewById(R.id.tv_copy_txt)).getText().toString());

        view.findViewById(R.id.btn_wechat).performClick();
        HomeTest.idleUntil(() -> homeLoads() > loads);
        assertTrue(ShareAction.getShared().contains("WEIXIN:image"));
        assertEquals(1, video(503).get("shareCount").getAsInt());
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(homeLoads() > loads); // entrance 9 (home): HomeRefreshEvent reloads the feed
    }

    /** V1 home: the running activity's card pages through its covers; a tap on one opens the activity's stage. */
    @Test
    public void activityCard_tapOpensItsStage() {
        server.store().list("videoActivities").get(1).getAsJsonObject().addProperty("endTime", "4102444800000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeTest.idleUntil(() -> home.videoSquareAdapter.getData().size() == 3);
        RecyclerView strip = home.headerViewHolder.mRecyclerViewVideoSquare;
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 800);
        android.view.ViewGroup banner = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_activity);
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent stage;
        do {
            stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (stage != null && !ActivityStageActivity.class.getName().equals(stage.getComponent().getClassName()));
        assertNotNull(stage);
        assertEquals(32L, stage.getLongExtra(ActivityStageActivity.INTENT_EXTRA_ACTIVITY_ID, 0));
    }
}
