package com.cyvozo.children.parents.am.modules.videosquare.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.widget.dialog.VideoPrivacyDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** V9: a recorded video is published from the preview: upload auth, the file sent, the topic submitted. */
@RunWith(RobolectricTestRunner.class)
public class PreviewVideoPublishTest {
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
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static JsonObject published(long userId, long bizId) {
        for (JsonElement e : server.store().list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userId").getAsLong() == userId && v.has("bizId") && v.get("bizId").getAsLong() == bizId) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void publicParent_uploadsAndSubmitsTheVideo() throws Exception {
        SignedIn.as(server, 1001);
        server.store().section("videoSecrets").addProperty("1001", false); // chose "public" before
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "not really a video".getBytes(StandardCharsets.UTF_8));
        // the bundle VideoUploadHelper hands to the preview after recording for a lesson
        VideoUploadInfo info = new VideoUploadInfo();
        info.setFilePath(clip.getPath());
        info.setBizId(9001L);
        info.setBizType(1);
        info.setFileSize(clip.length());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class);
        intent.putExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO, info);
        PreviewVideoActivity a = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !"公开".contentEquals(((TextView) a.findViewById(R.id.tvPrivate)).getText()); i++) {
            idle();
        }
        assertEquals("公开", ((TextView) a.findViewById(R.id.tvPrivate)).getText().toString());

        a.findViewById(R.id.btnUpload).performClick();
        Intent status = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSquareShotStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra(VideoSquareShotStatusActivity.extraKey, 0));
        VideoSquareShotStatusActivity s = Robolectric.buildActivity(VideoSquareShotStatusActivity.class, status).setup().get();
        for (int i = 0; i < 200 && published(1001, 9001) == null; i++) {
            idle();
        }
        JsonObject v = published(1001, 9001);
        assertNotNull(v);
        assertTrue(server.served.contains("PUT kids/community/video/api/aliyun/vod/video/file/" + v.get("videoContent").getAsString()));
        assertEquals(18, server.store().section("vodUploads").getAsJsonObject(v.get("videoContent").getAsString())
                .get("received").getAsInt());
        idle();
        assertEquals(a.getString(R.string.sq_upload_done), ((TextView) s.findViewById(R.id.contentView)).getText().toString());
    }

    /** A parent whose videos are private is asked for consent first: nothing is uploaded before an answer. */
    @Test
    public void privateParent_isAskedBeforeUpload() throws Exception {
        SignedIn.as(server, 1001);
        VideoUploadInfo info = new VideoUploadInfo();
        info.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip2.mp4").getPath());
        info.setBizId(9001L);
        info.setBizType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class);
        intent.putExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO, info);
        PreviewVideoActivity a = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        SignedIn.idle();
        assertEquals("仅自己可见", ((TextView) a.findViewById(R.id.tvPrivate)).getText().toString());
        int before = server.served.size();
        a.findViewById(R.id.btnUpload).performClick();
        SignedIn.idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(VideoPrivacyDialog.TAG));
        assertTrue(!server.served.subList(before, server.served.size())
                .contains("POST kids/community/video/api/aliyun/vod/video/upload"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    /** V9 → V6: a video sent for an activity (public) is listed among that activity's videos. */
    @Test
    public void activityVideo_listedWithItsActivity() throws Exception {
        SignedIn.as(server, 1001);
        server.store().section("videoSecrets").addProperty("1001", false);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "activity.mp4");
        Files.write(clip.toPath(), "an activity clip".getBytes(StandardCharsets.UTF_8));
        VideoUploadInfo info = new VideoUploadInfo(); // as ActivityShootFragment's helper hands it on
        info.setFilePath(clip.getPath());
        info.setBizId(32L);
        info.setBizType(2);
        info.setFileSize(clip.length());
        PreviewVideoActivity a = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class)
                        .putExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO, info)).setup().get();
        for (int i = 0; i < 100 && !"公开".contentEquals(((TextView) a.findViewById(R.id.tvPrivate)).getText()); i++) {
            idle();
        }
        a.findViewById(R.id.btnUpload).performClick();
        Robolectric.buildActivity(VideoSquareShotStatusActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        for (int i = 0; i < 200 && published(1001, 32) == null; i++) {
            idle();
        }
        assertNotNull(published(1001, 32));
        for (int i = 0; i < 20; i++) {
            idle();
        }
        ActivityVideoActivity videos = Robolectric.buildActivity(ActivityVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class)
                        .putExtra(ActivityVideoActivity.INTENT_EXTRA_ACTIVITY_ID, 32L)).setup().get();
        RecyclerView list = videos.findViewById(R.id.recycler_videos);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 100 && ids.size() < 3; i++) {
            idle();
            ids.clear();
            for (Object v : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                ids.add(((HomeDetailBean.VideoSquareTopics) v).getId());
            }
        }
        assertTrue(ids.contains(published(1001, 32).get("id").getAsLong()));
    }
}
