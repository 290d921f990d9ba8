package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** Home tab of the seed's paid user 1002 (Tom): top buttons, banner, test-report tip, parents' college, video square, group-on. */
@RunWith(RobolectricTestRunner.class)
public class HomePaidSectionsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        StartTest.actAsSystem();
        SignedIn.as(server, 1002);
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

    private HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeTest.idleUntil(() -> !home.groupOnItems.isEmpty());
        return home;
    }

    private static void tapTopButton(HomeFragment home, int position) {
        home.topButtonAdapter.getOnItemClickListener().onItemClick(home.topButtonAdapter, null, position);
        HomeTest.idleUntil(() -> true);
    }

    /** H4: a paid user's top buttons open the timetable and the guide page; a banner opens its link. */
    @Test
    public void topButtonsAndBanner_openTheirPages() {
        HomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.headerViewHolder.mTopButtonRecyclerView.getVisibility());
        assertEquals(3, home.topButtonAdapter.getItemCount());
        assertEquals(View.GONE, home.userSign.getVisibility());

        tapTopButton(home, 0);
        HomeTest.started(CourseTableListActivity.class);

        tapTopButton(home, 2);
        assertEquals("zmkp://messageCenter", HomeTest.started(WebPageActivity.class).getStringExtra("linkUrl"));

        androidx.viewpager.widget.ViewPager pages = home.headerViewHolder.topBanner.getViewPager();
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.getChildAt(0).performClick();
        HomeTest.started(MessageActivity.class); // the banner's link, zmkp://messageCenter
    }

    /** H2: the paid user's "daily sign-in" top button opens the task centre page. */
    @Test
    public void dailySignInButton_opensTheTaskCentre() {
        HomeFragment home = openHome();

        tapTopButton(home, 1);

        assertEquals("https://kids-active.example/taskCenter", HomeTest.started(WebPageActivity.class).getStringExtra("linkUrl"));
    }

    /** H7: the test-report tip shows the float bar; a tap opens the report link and marks it read, which hides the bar. */
    @Test
    public void testReportTip_opensTheReportAndIsMarkedRead() {
        HomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.mBottomFloatLayout.getVisibility());

        home.mBottomFloatLayout.performClick();
        HomeTest.idleUntil(() -> home.mBottomFloatLayout.getVisibility() == View.GONE);

        HomeTest.started(MessageActivity.class);
        assertTrue(server.served.contains("POST kids/studying/api/report/test/read"));
        assertEquals(View.GONE, home.mBottomFloatLayout.getVisibility());
        assertFalse(server.store().section("homeExtras").getAsJsonObject("1002").has("testReportTips"));
    }

    /** H9: the parents'-college carousel shows the user's topics; "more" opens the list of the shown topic. */
    @Test
    public void parentsCollege_moreOpensTheTopicsList() {
        HomeFragment home = openHome();
        assertEquals(2, home.parentClasses.size());
        assertEquals(2, home.parentClasses.get(0).getLessons().size());
        assertEquals(View.VISIBLE, home.headerViewHolder.tvParentClassMore.getVisibility());

        home.headerViewHolder.tvParentClassMore.performClick();

        assertEquals(1, HomeTest.started(ParentClassListActivity.class).getIntExtra("topicId", -1));
    }

    /** H10: the video-square strip shows the user's videos; "more" opens the square with the tag and the camera entry. */
    @Test
    public void videoSquareStrip_moreOpensTheSquare() {
        HomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.headerViewHolder.clVideoSquare.getVisibility());
        assertEquals(2, home.videoSquareAdapter.getData().size());
        assertEquals(View.VISIBLE, home.headerViewHolder.video_group.getVisibility());
        assertEquals("家有小老师 来秀一下", home.headerViewHolder.videoTip.getText().toString());

        home.headerViewHolder.tvVideoSquare.performClick();

        Intent next = HomeTest.started(VideoSquareListActivity.class);
        assertEquals(2, next.getIntExtra("tag", -1));
        assertTrue(next.getBooleanExtra("show_camera", false));
    }

    /** H10: a video activity running now leads the video-square strip as its activity card. */
    @Test
    public void videoSquareStrip_leadsWithTheRunningActivity() {
        com.google.gson.JsonObject running = new com.google.gson.JsonObject();
        running.addProperty("activityId", 39);
        running.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 86400000L));
        running.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 86400000L));
        server.store().list("videoActivities").add(running);
        HomeFragment home = openHome();

        assertEquals(3, home.videoSquareAdapter.getData().size());
        assertEquals(39, home.videoSquareAdapter.getData().get(0).getActivityBean().getActivityId());
        assertTrue(home.videoSquareAdapter.getData().get(0).getActivityBean().getCanJoin());
    }

    /** H11: the group-on list shows the offers; an offer opens its page with its mini-program id, "more" the centre. */
    @Test
    public void groupOnList_opensAnOfferAndTheCentre() {
        HomeFragment home = openHome();
        assertEquals(2, home.groupOnItems.size());
        assertEquals(View.VISIBLE, home.headerViewHolder.tvGroupOnMore.getVisibility());

        home.groupOnAdapter.getOnItemClickListener().onItemClick(home.groupOnAdapter, null, 1);
        Intent offer = HomeTest.started(WebPageActivity.class);
        assertEquals("https://kids-active.example/groupon/12", offer.getStringExtra("linkUrl"));
        assertEquals("gh_mini_12", offer.getStringExtra("mini_program_id"));

        home.headerViewHolder.tvGroupOnMore.performClick();
        HomeTest.started(MessageActivity.class);
    }
}
