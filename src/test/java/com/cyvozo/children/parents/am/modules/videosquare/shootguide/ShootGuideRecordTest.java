package com.cyvozo.children.parents.am.modules.videosquare.shootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.recorder.AliyunVideoRecorderActivity;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment;
import com.cyvozo.children.parents.am.widget.dialog.AnswerDialog;
import com.cyvozo.children.parents.am.widget.dialog.PictureDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** V8: from the lesson's shooting guide the parent records a video (camera app stand-in) or picks one from the album. */
@RunWith(RobolectricTestRunner.class)
public class ShootGuideRecordTest {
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
    public void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clear() {
        SignedIn.clear();
        SpHelper.getInstance().remove("sp_first_shoot_video");
        server.store().section("videoSecrets").remove("1001");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        int i = 0;
        do {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (++i < 600 && !done.getAsBoolean());
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                return next;
            }
        }
        return null;
    }

    /** The guide of lesson 9001, opened the way ShootRouterFragment opens it. */
    private static ShootGuideActivity openGuide() throws InterruptedException {
        GreatVideoActivity host = Robolectric.buildActivity(GreatVideoActivity.class).setup().get();
        ShootRouterFragment.Companion.show(host.getSupportFragmentManager(), 9001L);
        Intent[] guide = new Intent[1];
        idleUntil(() -> (guide[0] = nextStarted(ShootGuideActivity.class)) != null);
        assertNotNull(guide[0]);
        ShootGuideActivity a = Robolectric.buildActivity(ShootGuideActivity.class, guide[0]).setup().get();
        idleUntil(() -> true);
        return a;
    }

    /** The guide's "next step" pressed and the choice tapped. */
    private static ShootGuideActivity guideWithChoice(int choice) throws InterruptedException {
        ShootGuideActivity a = openGuide();
        a.findViewById(R.id.btnNextStep).performClick();
        idleUntil(() -> PictureDialog.Companion.findFragment(a) != null);
        RecyclerView choices = PictureDialog.Companion.findFragment(a).recyclerView;
        idleUntil(() -> choices.findViewHolderForAdapterPosition(choice) != null);
        assertEquals(choice == 0 ? "拍摄视频" : "从相册选取",
                ((TextView) choices.findViewHolderForAdapterPosition(choice).itemView.findViewById(R.id.tvItem)).getText().toString());
        choices.findViewHolderForAdapterPosition(choice).itemView.performClick();
        idleUntil(() -> true);
        return a;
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

    /** V8: "shoot a video": the recorder takes the camera app's video, the guide hands the file to the preview, and it is uploaded. */
    @Test
    public void recordedVideo_goesToThePreviewAndIsUploaded() throws Exception {
        SignedIn.as(server, 1001);
        server.store().section("videoSecrets").addProperty("1001", false);
        // the device's camera app (stand-in): answers ACTION_VIDEO_CAPTURE with a content uri of the clip
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.VideoCapture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        byte[] clip = "twenty-four video bytes!".getBytes(StandardCharsets.UTF_8);
        Uri recorded = Uri.parse("content://media/external/video/media/77");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(recorded, new ByteArrayInputStream(clip));

        ShootGuideActivity guide = guideWithChoice(0);
        ShadowActivity.IntentForResult toRecorder = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(AliyunVideoRecorderActivity.class.getName(), toRecorder.intent.getComponent().getClassName());
        assertEquals(990, toRecorder.requestCode);

        AliyunVideoRecorderActivity recorder = Robolectric.buildActivity(AliyunVideoRecorderActivity.class, toRecorder.intent).setup().get();
        ShadowActivity.IntentForResult toCamera = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, toCamera.intent.getAction());
        shadowOf(recorder).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();

        shadowOf(guide).receiveResult(toRecorder.intent, Activity.RESULT_OK, result);
        Intent preview = nextStarted(PreviewVideoActivity.class);
        assertNotNull(preview);
        assertTrue(guide.isFinishing());
        VideoUploadInfo info = (VideoUploadInfo) preview.getSerializableExtra(PreviewVideoActivity.INTENT_PARAM_VIDEO_INFO);
        assertEquals(result.getStringExtra(AliyunVideoRecorderActivity.INTENT_PARAM_FILE_PATH), info.getFilePath());
        assertEquals(9001L, info.getBizId());
        assertEquals(clip.length, info.getFileSize());

        PreviewVideoActivity p = Robolectric.buildActivity(PreviewVideoActivity.class, preview).setup().get();
        idleUntil(() -> "公开".contentEquals(((TextView) p.findViewById(R.id.tvPrivate)).getText()));
        p.findViewById(R.id.btnUpload).performClick();
        Robolectric.buildActivity(VideoSquareShotStatusActivity.class, nextStarted(VideoSquareShotStatusActivity.class)).setup();
        idleUntil(() -> published(1001, 9001) != null);
        JsonObject v = published(1001, 9001);
        assertNotNull(v);
        assertEquals("分数的加法", v.get("title").getAsString()); // sent as the guide's lesson video, not an activity's
        assertEquals(9001L, v.get("lessonId").getAsLong());
        assertEquals(clip.length, server.store().section("vodUploads").getAsJsonObject(v.get("videoContent").getAsString())
                .get("received").getAsInt());
    }

    /** V8: an album video longer than four minutes is refused with the code's message; no preview opens. */
    @Test
    public void albumVideoOverFourMinutes_isRefused() throws Exception {
        File longClip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        Files.write(longClip.toPath(), "a long video".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(longClip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(5 * 60 * 1000));

        ShootGuideActivity guide = guideWithChoice(1);
        ShadowActivity.IntentForResult toAlbum = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull(toAlbum);
        assertEquals(188, toAlbum.requestCode);
        LocalMedia picked = new LocalMedia();
        picked.setPath(longClip.getPath());
        shadowOf(guide).receiveResult(toAlbum.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));

        assertEquals("视频不可超过4分钟，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(PreviewVideoActivity.class));
        assertFalse(guide.isFinishing());
    }

    /** V8: the example's "answer" shows the answer and its analysis (AnswerDialog); its "next step" offers the shooting choice. */
    @Test
    public void exampleAnswer_showsAnalysis_thenOffersShooting() throws Exception {
        ShootGuideActivity guide = openGuide();
        RecyclerView examples = guide.findViewById(R.id.recycler_view);
        idleUntil(() -> examples.findViewHolderForAdapterPosition(0) != null);
        examples.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llAnswer).performClick();
        idleUntil(() -> AnswerDialog.Factory.findFragment(guide) != null);
        AnswerDialog answer = AnswerDialog.Factory.findFragment(guide);
        assertEquals("分母不变，分子 1 + 2 = 3", answer.tvAnalyzeDesc.getText().toString());
        assertEquals(View.VISIBLE, answer.ivAnswer.getVisibility()); // the answer "3/5" is shown as the answer's image

        answer.btnNextStep.performClick();
        idleUntil(() -> PictureDialog.Companion.findFragment(guide) != null);
        assertNotNull(PictureDialog.Companion.findFragment(guide));
        assertNull(AnswerDialog.Factory.findFragment(guide));
    }
}
