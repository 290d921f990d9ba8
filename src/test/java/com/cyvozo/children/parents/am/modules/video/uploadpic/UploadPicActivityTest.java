package com.cyvozo.children.parents.am.modules.video.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.j.DatabaseManager;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInServer;

/** C16 upload lesson photos: a picked photo is compressed and put in the object store the stand-in's credentials name. */
@RunWith(RobolectricTestRunner.class)
public class UploadPicActivityTest {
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
        UploadPicActivity.delDownloadPicFromDB();
    }

    static java.util.List<String> texts(View v) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            found.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /** C16: the album's photo reaches the store and the lesson keeps it as uploaded. */
    @Test
    public void pickedPhotoIsUploadedAndKeptForTheLesson() throws Exception {
        SignedIn.as(server, 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class)
                .putExtra(UploadPicActivity.LESSON_ID, "7"); // as openUploadPicActivity builds it
        UploadPicActivity page = Robolectric.buildActivity(UploadPicActivity.class, open).setup().get();
        page.findViewById(R.id.action_choice_a_picture).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // until the row is stored and the page, told on its own thread, gives the buttons back
        for (int i = 0; i < 60 && (UploadPicActivity.getDownloadListFromDB("7").isEmpty()
                || !page.findViewById(R.id.action_choice_a_picture).isEnabled()); i++) {
            SignedIn.idle();
        }

        JsonArray pics = server.store().list("lessonPics");
        assertEquals(1, pics.size());
        JsonObject pic = pics.get(0).getAsJsonObject();
        assertTrue(pic.get("size").getAsInt() > 0);
        String hash = UploadPicActivity.getDownloadListFromDB("7").get(0).getLocal_path();
        assertEquals("lesson-pic/" + hash + ".jpg", pic.get("key").getAsString());
        // the row shows the uploaded photo: its delete button, no progress or retry
        RecyclerView list = page.findViewById(R.id.layout_superrecyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.picDeleteBtn).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.uploadingRelativeLayout).getVisibility());
    }

    /** A lesson already holding ten photos takes no more: the page says so and opens no album. */
    @Test
    public void eleventhPhotoIsRefused() {
        SignedIn.as(server, 1001);
        for (int i = 0; i < 10; i++) {
            DownloadPicAddress kept = new DownloadPicAddress(); // as a finished upload stores it
            kept.lessonId = "8";
            kept.local_path = "kept-" + i;
            kept.modify_time = i;
            DatabaseManager.getDaoSession().getDownloadPicAddressDao().insert(kept);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class)
                .putExtra(UploadPicActivity.LESSON_ID, "8");
        UploadPicActivity page = Robolectric.buildActivity(UploadPicActivity.class, open).setup().get();
        page.findViewById(R.id.action_choice_a_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(page).getNextStartedActivityForResult());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertTrue(texts(limit.getWindow().getDecorView()).contains("抱歉，您最多只能上传10张图片"));
    }
}
