package com.cyvozo.children.parents.am.modules.videosquare.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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

/** V1 "my videos" and V10 shot records: the page the square's "my videos" opens lists what is shot and still to shoot. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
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
    public void clear() {
        SignedIn.clear();
        SpHelper.getInstance().remove("sp_has_show_video_list_guide");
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

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(FragmentActivity page, int id) {
        Fragment records = page.getSupportFragmentManager().findFragmentById(R.id.fl_shot_records);
        Fragment part = records == null || records.getView() == null ? null
                : records.getChildFragmentManager().findFragmentById(id);
        if (part == null || part.getView() == null) {
            return new ArrayList<>();
        }
        RecyclerView list = part.getView().findViewById(R.id.contentView);
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static int todoAsked() {
        int n = 0;
        for (String s : new ArrayList<>(server.served)) {
            n += s.endsWith("kids/community/video/student/todo") ? 1 : 0;
        }
        return n;
    }

    private static List<Long> shotIds(FragmentActivity page) {
        List<Long> ids = new ArrayList<>();
        for (Object v : items(page, R.id.fl_shot_record)) {
            ids.add(((HomeDetailBean.VideoSquareTopics) v).getId());
        }
        return ids;
    }

    /** Waits for the app to start the page and gives its intent (other pages started meanwhile are passed over). */
    private static Intent opened(Class<?> page) throws InterruptedException {
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (page.getName().equals(next.getComponent().getClassName())) {
                    open = next;
                }
            }
        }
        return open;
    }

    /** V1 → V10: "我的视频" on the square (signed in) opens the page with the parent's video and the lesson to shoot. */
    @Test
    public void myVideos_listsOwnVideoAndLessonToShoot() throws Exception {
        SignedIn.as(server, 1001);
        VideoSquareListActivity square = Robolectric.buildActivity(VideoSquareListActivity.class).setup().get();
        idle();
        square.findViewById(R.id.tv_my_video).performClick();
        Intent open = opened(VideoSquareShotStatusActivity.class);
        assertNotNull(open);
        assertEquals(1, open.getIntExtra(VideoSquareShotStatusActivity.STATUS_KEY, 0));
        VideoSquareShotStatusActivity page = Robolectric.buildActivity(VideoSquareShotStatusActivity.class, open).setup().get();
        for (int i = 0; i < 100 && (shotIds(page).isEmpty() || items(page, R.id.fl_shot_preview).isEmpty()); i++) {
            idle();
        }
        List<HomeDetailBean.VideoSquareTopics> shot = items(page, R.id.fl_shot_record);
        assertEquals(1, shot.size());
        assertEquals("分数加法怎么算", shot.get(0).getTitle());
        List<VideoSquareShotPreviewBean.Item> todo = items(page, R.id.fl_shot_preview);
        assertEquals(1, todo.size());
        assertEquals("分数的加法", todo.get(0).getTitle());
        // the lesson's class time and the energy a video earns (the parent has one video already)
        assertEquals(4000000000000L, todo.get(0).getStartTime());
        assertEquals(4000002700000L, todo.get(0).getEndTime());
        assertEquals(5, todo.get(0).getEnergyNum());
    }

    /** V9 → V10: a video published for lesson 9001 shows in the records once sent, and the lesson leaves the to-do list. */
    @Test
    public void publishedVideo_appearsInRecords() throws Exception {
        SignedIn.as(server, 1001);
        server.store().section("videoSecrets").addProperty("1001", false); // chose "public" before
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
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
        VideoSquareShotStatusActivity page = Robolectric.buildActivity(VideoSquareShotStatusActivity.class, status).setup().get();
        for (int i = 0; i < 300 && shotIds(page).size() < 2; i++) {
            idle();
        }

        long published = -1;
        for (JsonElement e : server.store().list("squareVideos")) {
            if (e.getAsJsonObject().has("bizId")) {
                published = e.getAsJsonObject().get("id").getAsLong();
            }
        }
        List<Long> expected = new ArrayList<>();
        expected.add(published); // newest first
        expected.add(501L);
        assertEquals(expected, shotIds(page));
        HomeDetailBean.VideoSquareTopics sent = (HomeDetailBean.VideoSquareTopics) items(page, R.id.fl_shot_record).get(0);
        assertEquals("分数的加法", sent.getTitle()); // the lesson's, not the file's name
        assertEquals("Lily·二年级", sent.getName() + "·" + sent.getGradeLabel());
        for (int i = 0; i < 100 && todoAsked() < 2; i++) { // once on opening, once after the upload
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(0, items(page, R.id.fl_shot_preview).size());
    }

    /** V10: a lesson still to shoot shows its great-videos link, and its 去拍摄 opens that lesson's shooting guide. */
    @Test
    public void lessonToShoot_showsGreatVideos_andShootOpensItsGuide() throws Exception {
        SignedIn.as(server, 1001);
        VideoSquareShotStatusActivity page = Robolectric.buildActivity(VideoSquareShotStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSquareShotStatusActivity.class)
                        .putExtra(VideoSquareShotStatusActivity.STATUS_KEY, 1)).setup().get();
        for (int i = 0; i < 100 && items(page, R.id.fl_shot_preview).isEmpty(); i++) {
            idle();
        }
        Fragment records = page.getSupportFragmentManager().findFragmentById(R.id.fl_shot_records);
        RecyclerView todo = records.getChildFragmentManager().findFragmentById(R.id.fl_shot_preview).getView().findViewById(R.id.contentView);
        todo.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        todo.layout(0, 0, 1080, 1920);
        TextView great = todo.getChildAt(0).findViewById(R.id.tv_great_video);
        assertEquals(View.VISIBLE, great.getVisibility());
        assertEquals("已有2位宝贝拍摄", great.getText().toString()); // 501 and 503 of the lesson's content
        todo.getChildAt(0).findViewById(R.id.btn_shot_video).performClick();
        Intent guide = opened(ShootGuideActivity.class);
        assertNotNull(guide);
        assertEquals(9001L, guide.getLongExtra(ShootGuideActivity.INTENT_PARAM_BIZ_ID, 0));
    }
}
