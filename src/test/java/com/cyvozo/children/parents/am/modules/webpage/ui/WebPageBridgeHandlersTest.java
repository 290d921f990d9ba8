package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.launch.FileDownloaderTask;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInServer;

/** W4: the generic web page's BridgeWebView handlers, driven by the page's own zmlNative calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeHandlersTest {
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

    @org.junit.After
    public void signOut() {
        com.cyvozo.children.parents.am.modules.my.SignedIn.clear();
    }

    private static WebPageActivity open(String link) {
        StartTest.actAsSystem();
        new com.cyvozo.children.parents.launch.ZMTrackTask().run(); // the launch task's tracker (page load events)
        return WebPageToMainTest.openPageInWebProcess(RuntimeEnvironment.getApplication(), link);
    }

    private static ShadowWebView web(WebPageActivity page) {
        return shadowOf((WebView) page.webView.getView());
    }

    /** The page's script calls window.zmlNative.send(handlerName, data, callbackId). */
    private static void send(WebPageActivity page, String handler, String data, String callbackId) throws Exception {
        Object bridge = web(page).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The answer the page got for its callbackId: the responseData of the last evaluated message. */
    private static JSONObject answer(WebPageActivity page, String callbackId) throws Exception {
        HomeTest.idleUntil(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains(callbackId));
        String script = web(page).getLastEvaluatedJavascript();
        JSONObject message = new JSONObject(script.substring(script.indexOf("_handleMessageFromNative(") + 25,
                script.lastIndexOf(')')));
        assertEquals(callbackId, message.getString("responseId"));
        return new JSONObject(message.getString("responseData"));
    }

    /** The page's chooseResource: the user takes the file in PictureSelector (its result as the library returns it). */
    private static void pick(WebPageActivity page, File file, String mime, String callbackId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        send(page, "chooseResource", "{\"count\":1,\"sourceType\":\"" + (mime.startsWith("image") ? "photo" : "video")
                + "\"}", callbackId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class,
                HomeTest.started(PictureSelectorActivity.class)).setup().get();
        com.cyvozo.children.parents.am.modules.my.SignedIn.idle(); // the selector loads the device's media
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mime);
        ArrayList<LocalMedia> taken = new ArrayList<>();
        taken.add(media);
        shadowOf(selector).callOnActivityResult(PictureConfig.PREVIEW_VIDEO_CODE, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST, taken));
        assertTrue(answer(page, callbackId).toString().contains(file.getName()));
    }

    /**
     * W4 checkBack (app to page) with triggerBack: on a page that asked to confirm leaving, the back the page
     * triggers while it still loads is asked of its checkBack handler once it has loaded; answered "false", the
     * page closes.
     */
    @Test
    public void backOnConfirmingPage_isAskedOfThePageOnceLoaded() throws Exception {
        String link = "https://example.invalid/h5/form.html?checkBack=true";
        WebPageActivity page = open(link);
        send(page, "triggerBack", "{}", "");
        assertNull(web(page).getLastEvaluatedJavascript());

        web(page).getWebViewClient().onPageFinished((WebView) page.webView.getView(), link);
        String script = String.valueOf(web(page).getLastEvaluatedJavascript());
        Matcher asked = Pattern.compile("\"handlerName\":\"checkBack\".*\"callbackId\":\"([^\"]+)\"").matcher(script);
        assertTrue(script, asked.find());
        assertFalse(page.isFinishing());

        Object bridge = web(page).getJavascriptInterface("zmlNative");
        Method response = bridge.getClass().getMethod("response", String.class, String.class);
        response.setAccessible(true);
        response.invoke(bridge, asked.group(1), "false");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.isFinishing());
    }

    /** W4 pageBack: the page closes itself at once, without asking its checkBack handler. */
    @Test
    public void pageBack_closesWithoutAsking() throws Exception {
        String link = "https://example.invalid/h5/form.html?checkBack=true";
        WebPageActivity page = open(link);
        web(page).getWebViewClient().onPageFinished((WebView) page.webView.getView(), link);

        send(page, "pageBack", "{}", "");
        assertTrue(page.isFinishing());
        assertNull(web(page).getLastEvaluatedJavascript());
    }

    /** W4 previewVideo: the page's video opens in a video player of the device; no "current" opens nothing. */
    @Test
    public void previewVideo_opensTheVideoInAPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebPageActivity page = open("https://example.invalid/h5/homework.html");

        send(page, "previewVideo", "{\"current\":\"\"}", "");
        assertNull(shadowOf(app).getNextStartedActivity());

        send(page, "previewVideo", "{\"current\":\"/sdcard/DCIM/lesson.mp4\"}", "");
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("/sdcard/DCIM/lesson.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
    }

    /**
     * W4 getLocalResourceData: a photo the user picked for the page comes back as base64 image data; a path the
     * page did not get from a pick is refused ("文件路径错误").
     */
    @Test
    public void localResourceData_onlyOfPickedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebPageActivity page = open("https://example.invalid/h5/homework.html");
        File photo = new File(app.getCacheDir(), "drawing.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", photo);

        send(page, "getLocalResourceData", "{\"localId\":\"" + photo.getAbsolutePath() + "\",\"sourceType\":\"photo\"}", "cb1");
        JSONObject refused = answer(page, "cb1");
        assertEquals(-1, refused.getInt("code"));
        assertEquals("文件路径错误", refused.getString("message"));

        pick(page, photo, "image/png", "cb2");

        send(page, "getLocalResourceData", "{\"localId\":\"" + photo.getAbsolutePath() + "\",\"sourceType\":\"photo\"}", "cb3");
        JSONObject data = answer(page, "cb3");
        assertEquals(0, data.getInt("code"));
        assertTrue(data.getString("data"), data.getString("data").startsWith("data:image/jpeg;base64,")
                && data.getString("data").length() > 30);
    }

    /**
     * W4 saveResource (PictureSaveHelper): the picture the page names is downloaded from its host and saved to the
     * album ("图片保存成功").
     */
    @Test
    public void saveResource_savesThePictureToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new FileDownloaderTask().run(); // the downloader as the launch sets it up, its service bound, room, Wi-Fi
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebPageActivity page = open("https://example.invalid/h5/poster.html");

        send(page, "saveResource", "{\"sourceUrl\":\"" + server.baseUrl() + "/h5/pictures/poster.png\"}", "");
        HomeTest.idleUntil(() -> RetrievePwdTest.lastToast() != null);
        assertEquals("图片保存成功", RetrievePwdTest.lastToast());
        assertTrue(server.served.contains("GET h5/pictures/poster.png"));
    }

    /**
     * W4 uploadResource, its size rule: a picked file larger than the page's maxFileSize is not uploaded; the page
     * hears why and the user sees it ("最大1M").
     */
    @Test
    public void uploadResource_refusesAFileOverThePagesLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebPageActivity page = open("https://example.invalid/h5/homework.html");
        File video = new File(app.getCacheDir(), "homework.mp4");
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(video, "rw")) {
            out.setLength(2 * 1024 * 1024);
        }
        pick(page, video, "video/mp4", "cb1");
        int stored = server.store().list("ossObjects").size();

        send(page, "uploadResource", "{\"localId\":\"" + video.getAbsolutePath() + "\",\"maxFileSize\":1048576}", "cb2");
        JSONObject refused = answer(page, "cb2");
        assertEquals(-1, refused.getInt("code"));
        assertEquals("选择的文件大小超过限制，最大1M", refused.getString("message"));
        assertEquals("选择的文件大小超过限制，最大1M", RetrievePwdTest.lastToast());
        assertEquals(stored, server.store().list("ossObjects").size());
    }

    /**
     * W4 uploadResource: signed in, a picked file goes to the object store with the upload rights of the page's
     * feature (getAssumeRole), and the page gets the file's address there.
     */
    @Test
    public void uploadResource_storesThePickedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.cyvozo.children.parents.am.modules.my.SignedIn.as(server, 1001);
        WebPageActivity page = open("https://example.invalid/h5/homework.html");
        File video = new File(app.getCacheDir(), "reading.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(video)) {
            out.write(new byte[3000]);
        }
        pick(page, video, "video/mp4", "cb1");

        send(page, "uploadResource", "{\"localId\":\"" + video.getAbsolutePath() + "\",\"feature\":\"HOME_WORK\"}", "cb2");
        JSONObject uploaded = answer(page, "cb2");
        assertEquals(uploaded.toString(), 0, uploaded.getInt("code"));
        String prefix = server.baseUrl() + "/kids-oss/HOME_WORK/";
        String address = uploaded.getString("data");
        assertTrue(address, address.startsWith(prefix) && address.endsWith(".mp4"));
        boolean stored = false;
        for (com.google.gson.JsonElement object : server.store().list("ossObjects")) {
            stored |= object.getAsJsonObject().get("key").getAsString().equals(address.substring(prefix.length() - "HOME_WORK/".length()))
                    && object.getAsJsonObject().get("size").getAsInt() == 3000;
        }
        assertTrue(server.store().list("ossObjects").toString(), stored);
    }
}
