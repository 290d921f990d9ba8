package com.cyvozo.children.parents.am.modules.activities.activitystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity;
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity;
import com.cyvozo.children.parents.am.widget.dialog.PictureDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** V7 past activities: a past activity tapped in the history opens its stage card (getVideoActivityDetailList). */
@RunWith(RobolectricTestRunner.class)
public class ActivityStageActivityTest {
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
        server.store().section("videoSecrets").remove("1001");
        server.store().list("videoActivities").get(1).getAsJsonObject().addProperty("endTime", "1796054399000");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The stage of the newest past activity, opened as the history list opens it. */
    private static ActivityStageActivity openFromHistory(long userId) {
        SignedIn.as(server, userId);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                        .putExtra(HistoryActivity.INTENT_EXTRA_ACTIVITY_ID, 31L)).setup().get();
        SignedIn.idle();
        laidOut(history.findViewById(R.id.contentView)).getChildAt(0).performClick();
        Intent stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityStageActivity a = Robolectric.buildActivity(ActivityStageActivity.class, stage).setup().get();
        SignedIn.idle();
        return a;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** V7: a parent who did not take part sees who is interested and the activity's videos; "more" opens them all. */
    @Test
    public void stageCard_showsInterestAndVideos_moreOpensActivityVideos() {
        ActivityStageActivity a = openFromHistory(1001);
        assertTrue(server.served.contains("GET kids/community/video/videoActivity/getVideoActivityDetailList"));
        RecyclerView stages = laidOut(a.findViewById(R.id.contentView));
        assertEquals(1, stages.getAdapter().getItemCount());
        View card = stages.getChildAt(0);
        assertEquals("95 人感兴趣", text(card, R.id.tv_user_num));
        assertTrue(text(card, R.id.tv_activity_date).startsWith("活动时间："));
        assertEquals(View.GONE, card.findViewById(R.id.iv_fox).getVisibility());
        RecyclerView videos = card.findViewById(R.id.recycler_video);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size());

        card.findViewById(R.id.tv_more_video).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityVideoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(32L, more.getLongExtra(ActivityStageActivity.INTENT_EXTRA_ACTIVITY_ID, 0));
    }

    /** V7 rule: a parent who took part is congratulated, and the card's action asks for the poster of their video. */
    @Test
    public void joinedParent_isCongratulated_andSharesOwnVideo() {
        ActivityStageActivity a = openFromHistory(1002);
        View card = laidOut(a.findViewById(R.id.contentView)).getChildAt(0);
        assertEquals("真棒！你已成功参赛", text(card, R.id.tv_user_num));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_fox).getVisibility());
        int before = server.served.size();
        card.findViewById(R.id.iv_action).performClick();
        SignedIn.idle();
        assertTrue(server.served.subList(before, server.served.size())
                .contains("GET kids/community/video/student/prepareTopicPoster"));
    }

    /** V6/V7: a video sent from a running stage lands in that activity (bizType 2), and the stage says so on coming back. */
    @Test
    public void videoSentFromStage_joinsTheActivity_stageShowsItOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.store().list("videoActivities").get(1).getAsJsonObject().addProperty("endTime", "4102444800000"); // running
        server.store().section("videoSecrets").addProperty("1001", false);
        SignedIn.as(server, 1001);
        ActivityController<ActivityStageActivity> stage = Robolectric.buildActivity(ActivityStageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityStageActivity.class)
                        .putExtra(ActivityStageActivity.INTENT_EXTRA_ACTIVITY_ID, 32L)).setup();
        ActivityStageActivity a = stage.get();
        idleUntil(() -> laidOut(a.findViewById(R.id.contentView)).getChildCount() > 0);
        laidOut(a.findViewById(R.id.contentView)).getChildAt(0).findViewById(R.id.iv_action).performClick();
        idleUntil(() -> PictureDialog.Companion.findFragment(a) != null);
        RecyclerView choices = PictureDialog.Companion.findFragment(a).recyclerView;
        idleUntil(() -> choices.findViewHolderForAdapterPosition(1) != null);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 从相册选取
        idleUntil(() -> true);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        File clip = new File(a.getCacheDir(), "stage.mp4");
        Files.write(clip.toPath(), "a stage clip".getBytes(StandardCharsets.UTF_8));
        LocalMedia picked = new LocalMedia();
        picked.setPath(clip.getPath());
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));
        Intent toPreview = nextStarted(PreviewVideoActivity.class);
        assertEquals(2, ((VideoUploadInfo) toPreview.getSerializableExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO)).getBizType());
        stage.pause().stop();

        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, toPreview).setup().get();
        idleUntil(() -> "公开".contentEquals(((TextView) preview.findViewById(R.id.tvPrivate)).getText()));
        preview.findViewById(R.id.btnUpload).performClick();
        Robolectric.buildActivity(VideoSquareShotStatusActivity.class, nextStarted(VideoSquareShotStatusActivity.class)).setup();
        JsonObject[] sent = new JsonObject[1];
        idleUntil(() -> (sent[0] = published()) != null);
        assertNotNull(sent[0]);
        assertEquals("我是小老师", sent[0].get("title").getAsString());
        assertEquals(0, sent[0].get("lessonId").getAsLong());

        stage.restart().start().resume(); // back on the stage
        idleUntil(() -> "真棒！你已成功参赛".equals(text(laidOut(a.findViewById(R.id.contentView)).getChildAt(0), R.id.tv_user_num)));
        assertEquals("真棒！你已成功参赛", text(laidOut(a.findViewById(R.id.contentView)).getChildAt(0), R.id.tv_user_num));
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (next.getComponent() == null || !activity.getName().equals(next.getComponent().getClassName()))) {
        }
        return next;
    }

    private static JsonObject published() {
        for (JsonElement e : server.store().list("squareVideos")) {
            if (e.getAsJsonObject().has("bizId") && e.getAsJsonObject().get("bizId").getAsLong() == 32) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
