package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean;
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody;
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PreviewAiActivity;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity;
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewCwFragment;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanySubjectActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.StandInServer;

/** P11 a spoken answer in a lesson's courseware preview; the paid user 1002 (Tom), microphone allowed. */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordingTest {
    private static final String TOKEN = "POST kids/stu/data/secret/v1/getTempToken";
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
    public void setUp() {
        StartTest.actAsSystem();
        server.store().userById(1002).addProperty("classId", 51);
        SignedIn.as(server, 1002);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.store().userById(1002).remove("classId");
        SignedIn.clear();
    }

    /** The preview of lesson 5301 as a topic page's "preview" opens it (P9), and its courseware page. */
    private static PreviewCwFragment openPreview() {
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TITLE, "数的认识");
        AccompanySubjectActivity a = Robolectric.buildActivity(AccompanySubjectActivity.class, topic).setup().get();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG) != null
                && a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG).getView() != null);
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG);
        PreviewJoinFragment.Companion.routingPreviewJoin(page.getChildFragmentManager(),
                new PreviewJoinBody(5301L, "uid-5301", 1, 1, null, null, null, null));
        waitFor(() -> server.served.contains("POST kids/evaluation/preview/getLocalCsware"));
        SignedIn.idle();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, HomeTest.started(PreviewActivity.class))
                .setup().get();
        SignedIn.idle();
        return preview.getCourseWareFragment();
    }

    /** Waits on the condition itself (up to 30 s: the app's threads are slow on a loaded machine). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        do {
            HomeTest.idleUntil(done);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** What the courseware's web page sends to the app (PreviewCwFragment.customLocalHandle). */
    private static void fromCourseware(PreviewCwFragment cw, String json) throws Exception {
        Method m = PreviewCwFragment.class.getDeclaredMethod("customLocalHandle", JSONObject.class);
        m.setAccessible(true);
        m.invoke(cw, new JSONObject(json));
    }

    private static final String SPEAK = "{\"action\": \"gameSpeechStart\", \"data\": {\"textContent\": \"你好，世界\","
            + " \"textTypeCode\": \"2001\", \"identificationIndex\": 2}}";

    /**
     * P11: the courseware asks the child to read a sentence; the app takes the scoring keys and starts recording; the
     * scoring service's result (as the engine hands it to the listener the app set) is shown, the recording goes to the
     * object store's homework_audio folder and the scores are saved with its address (saveVoiceResult).
     */
    @Test
    public void spokenAnswer_isScoredUploadedAndSaved() throws Exception {
        JsonArray saved = server.store().list("previewVoiceResults");
        int before = saved.size();
        PreviewCwFragment cw = openPreview();
        fromCourseware(cw, SPEAK);
        waitFor(() -> cw.getAudioCourseWareHelper() != null && cw.getAudioCourseWareHelper().getOral().isRecording());
        TAIOralEvaluation oral = cw.getAudioCourseWareHelper().getOral();
        assertTrue(oral.isRecording());
        assertTrue(server.served.contains(TOKEN));
        assertTrue(server.served.contains("GET kidsStuApi/partner/api/op/getPartnerInfo"));

        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.suggestedScore = 90.5;
        ret.pronAccuracy = 88;
        ret.pronFluency = 92;
        ret.pronCompletion = 100;
        ret.audioUrl = "https://soe.example/audio/1.mp3";
        for (String w : new String[]{"你", "好", "世", "界"}) {
            TAIOralEvaluationWord word = new TAIOralEvaluationWord();
            word.word = w;
            word.pronAccuracy = 90;
            ret.words.add(word);
        }
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.bEnd = true;
        data.audio = new byte[4096];
        engineListener(oral).onEvaluationData(data, ret, new TAIError(TAIError.OK, ""));
        waitFor(() -> saved.size() == before + 1);

        assertEquals(before + 1, saved.size());
        JsonObject result = saved.get(before).getAsJsonObject();
        assertEquals("cw-5301", result.get("coursewareId").getAsString());
        assertEquals(1, result.get("page").getAsInt());
        assertEquals(5301, result.get("lessonId").getAsLong());
        assertEquals(90, result.get("score").getAsInt());
        assertEquals(88, result.get("accuracy").getAsInt());
        assertEquals(4, result.getAsJsonArray("words").size());
        JsonArray objects = server.store().list("ossObjects");
        String key = objects.get(objects.size() - 1).getAsJsonObject().get("key").getAsString();
        assertTrue(key, key.startsWith("homework_audio/") && key.endsWith(".mp3"));
        assertTrue(result.get("voiceUrl").getAsString().endsWith(key));
        SoundRecordingFragment shown = cw.getAudioCourseWareHelper().getFragment();
        assertTrue(shown.isVisible());
    }

    /**
     * P11 error path: the stand-in scoring service cannot be reached, so stopping the recording offers to record
     * again; nothing is uploaded or saved, and the next answer fetches fresh scoring keys.
     */
    @Test
    public void scoringUnreachable_offersToRecordAgain() throws Exception {
        int saved = server.store().list("previewVoiceResults").size();
        PreviewCwFragment cw = openPreview();
        fromCourseware(cw, SPEAK);
        waitFor(() -> cw.getAudioCourseWareHelper() != null && cw.getAudioCourseWareHelper().getOral().isRecording());
        long tokens = server.served.stream().filter(TOKEN::equals).count();
        fromCourseware(cw, "{\"action\": \"gameSpeechClose\", \"data\": {}}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        TextView title = ShadowDialog.getLatestDialog().findViewById(com.cyvozo.lib_common.R.id.customDialogTitle);
        assertEquals("出现问题啦，再重新录一次吧", title.getText().toString());
        assertEquals(saved, server.store().list("previewVoiceResults").size());
        fromCourseware(cw, SPEAK);
        waitFor(() -> server.served.stream().filter(TOKEN::equals).count() == tokens + 1);
        assertEquals(tokens + 1, server.served.stream().filter(TOKEN::equals).count());
    }

    /**
     * P9/P10/P11 for an AI lesson (Tom's package 601, plan 81): its preview, asked as the AI course detail's
     * list asks for it, opens the AI courseware preview; a scored answer there is saved for the AI lesson
     * (savePreviewVoiceResult), after the recording went to the object store.
     */
    @Test
    public void aiLessonPreview_spokenAnswerIsSavedForTheAiLesson() throws Exception {
        JsonArray saved = server.store().list("aiPreviewVoiceResults");
        int before = saved.size();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity host = Robolectric.buildActivity(AiMyCourseDetailActivity.class, detail).setup().get();
        SignedIn.idle();
        PreviewJoinFragment.Companion.routingPreviewJoin(host.getSupportFragmentManager(),
                new PreviewJoinBody(9201L, "", 1, 1, 401L, 81L, 601L, "ai"));
        waitFor(() -> server.served.contains("POST kids/ai/lessons/preview/courseware"));
        SignedIn.idle();
        Intent opened = HomeTest.started(PreviewAiActivity.class);
        PreviewCwBean bean = opened.getParcelableExtra("preview_bean");
        assertEquals("ai-cw-401", bean.getCoursewareId());
        assertEquals("ai", bean.getFrom());

        ActivityController<PreviewAiActivity> controller = Robolectric.buildActivity(PreviewAiActivity.class, opened).setup();
        PreviewAiActivity preview = controller.get();
        SignedIn.idle();
        PreviewCwFragment cw = preview.getCourseWareFragment();
        fromCourseware(cw, SPEAK);
        waitFor(() -> cw.getAudioCourseWareHelper() != null && cw.getAudioCourseWareHelper().getOral().isRecording());
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.suggestedScore = 40;
        ret.audioUrl = "https://soe.example/audio/2.mp3";
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.bEnd = true;
        data.audio = new byte[2048];
        engineListener(cw.getAudioCourseWareHelper().getOral()).onEvaluationData(data, ret, new TAIError(TAIError.OK, ""));
        waitFor(() -> saved.size() == before + 1);

        JsonObject result = saved.get(before).getAsJsonObject();
        assertEquals("ai-cw-401", result.get("coursewareId").getAsString());
        assertEquals(40, result.get("score").getAsInt());
        assertEquals(601, result.get("productId").getAsLong());
        assertEquals(0, result.getAsJsonArray("words").size());
        assertTrue(result.get("voiceUrl").getAsString().contains("/homework_audio/"));
        controller.pause().stop().destroy(); // the preview closed, so the next test's preview is the only one turning pages
    }

    /** The listener the app gave the speech engine (the engine calls it with the scoring service's results). */
    private static TAIOralEvaluationListener engineListener(TAIOralEvaluation oral) throws Exception {
        Field f = TAIOralEvaluation.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (TAIOralEvaluationListener) f.get(oral);
    }
}
