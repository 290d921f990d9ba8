package com.cyvozo.children.parents.am.modules.videosquare.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.StandInServer;

/** V10: the shot status page shows the remaining shot quota, the wait texts while a video uploads and its handling status. */
@RunWith(RobolectricTestRunner.class)
public class ShotStatusQuotaTest {
    private static final String WAIT_TEXTS = "kids/community/video/topic/getWaitUploadVideoTexts";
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

    private ActivityController<VideoSquareShotStatusActivity> page;
    private int mark;

    @After
    public void clear() {
        if (page != null) {
            page.pause().stop().destroy(); // stops following the upload
        }
        SignedIn.clear();
        server.store().section("videoSecrets").remove("1001");
        JsonArray videos = server.store().list("squareVideos");
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).getAsJsonObject().has("bizId")) { // published by a test
                videos.remove(i);
            }
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(VideoSquareShotStatusActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Whether the page asked for path since this test began publishing. */
    private boolean asked(String path) {
        for (String s : new ArrayList<>(server.served).subList(mark, server.served.size())) {
            if (s.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** Publishes the recording at clip (public) from the preview and opens the status page the preview starts. */
    private VideoSquareShotStatusActivity publish(File clip) throws Exception {
        mark = server.served.size();
        SignedIn.as(server, 1001); // already sent video 501
        server.store().section("videoSecrets").addProperty("1001", false); // chose "public" before
        VideoUploadInfo info = new VideoUploadInfo(); // as VideoUploadHelper hands it to the preview
        info.setFilePath(clip.getPath());
        info.setBizId(9001L);
        info.setBizType(1);
        info.setFileSize(clip.length());
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class)
                        .putExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO, info)).setup().get();
        for (int i = 0; i < 100 && !server.served.contains("GET kids/community/video/user/get/secret"); i++) {
            idle();
        }
        idle();
        preview.findViewById(R.id.btnUpload).performClick();
        Intent status = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(VideoSquareShotStatusActivity.class, status).setup();
        return page.get();
    }

    /** V9 → V10: once the video is sent, the page shows its handling status and the lesson videos still allowed. */
    @Test
    public void publishedVideo_showsHandlingStatusAndQuota() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quota.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        VideoSquareShotStatusActivity page = publish(clip);
        String quota = "还可拍摄 3 个视频（共 5 个）"; // 5 lesson videos allowed, 501 and the new one sent
        for (int i = 0; i < 300 && (text(page, R.id.tv_handle_status).isEmpty() || !quota.equals(text(page, R.id.tv_shot_quota))); i++) {
            idle();
        }
        assertEquals(page.getString(R.string.sq_upload_done), text(page, R.id.contentView));
        assertEquals("视频审核中，通过后会出现在视频广场", text(page, R.id.tv_handle_status));
        assertEquals(quota, text(page, R.id.tv_shot_quota));
        assertTrue(asked(WAIT_TEXTS));
        assertEquals(View.GONE, page.findViewById(R.id.tv_wait_texts).getVisibility()); // only while uploading
        assertEquals(View.GONE, page.findViewById(R.id.btn_retry).getVisibility()); // retry only after a failure
    }

    /** V10 error path: the recording is gone, so the upload fails; the wait texts stay (retry) and no status is asked;
     *  once the recording is back, the retry succeeds and hides the retry again. */
    @Test
    public void missingRecording_keepsWaitTextsAndAsksNoStatus() throws Exception {
        VideoSquareShotStatusActivity page = publish(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4"));
        String waitTexts = "视频上传中，请不要退出App\n上传完成后，视频会在审核通过后出现在视频广场";
        for (int i = 0; i < 300 && (!text(page, R.id.contentView).startsWith("上传失败")
                || !waitTexts.equals(text(page, R.id.tv_wait_texts)) || text(page, R.id.tv_shot_quota).isEmpty()); i++) {
            idle();
        }
        assertTrue(text(page, R.id.contentView).startsWith("上传失败"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_wait_texts).getVisibility());
        assertEquals(waitTexts, text(page, R.id.tv_wait_texts));
        assertEquals("还可拍摄 4 个视频（共 5 个）", text(page, R.id.tv_shot_quota));
        assertFalse(asked("kids/community/video/topic/queryVideoHandleStatus"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_retry).getVisibility());
        assertTrue(page.findViewById(R.id.btn_retry).isEnabled());
        // The recording is back: the retry succeeds and 重新上传 hides again beside 上传完成.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        page.findViewById(R.id.btn_retry).performClick();
        assertEquals("正在上传…", text(page, R.id.contentView)); // the sending state, no made-up title
        HomeTest.idleUntil(() -> page.getString(R.string.sq_upload_done).equals(text(page, R.id.contentView)));
        assertEquals(page.getString(R.string.sq_upload_done), text(page, R.id.contentView));
        assertEquals(View.GONE, page.findViewById(R.id.btn_retry).getVisibility());
        clip.delete();
    }

    /** V10: a status page opened again after the upload failed (from "my videos") shows the failure and the retry. */
    @Test
    public void failedUpload_shownOnStatusPageOpenedAgain() throws Exception {
        VideoSquareShotStatusActivity first = publish(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.mp4"));
        for (int i = 0; i < 300 && !text(first, R.id.contentView).startsWith("上传失败"); i++) {
            idle();
        }
        assertTrue(text(first, R.id.contentView).startsWith("上传失败"));
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(VideoSquareShotStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSquareShotStatusActivity.class)
                        .putExtra(VideoSquareShotStatusActivity.STATUS_KEY, 1)).setup();
        idle();
        assertTrue(text(page.get(), R.id.contentView).startsWith("上传失败"));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.btn_retry).getVisibility());
    }
}
