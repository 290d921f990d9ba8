package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.contrarywind.view.WheelView;
import com.cyvozo.children.parents.am.widget.dialog.SelectClassDialog;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.StandInServer;

/**
 * M2 the child's profile: opened from the Mine tab's name with the stand-in's child; a new avatar (picked, cropped by
 * uCrop, both the device's) is uploaded through the OSS SDK to the stand-in's bucket and saved as the child's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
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
        server.store().userById(1001).addProperty("gradeCode", "G2");
        server.store().userById(1001).remove("avatar");
        for (String key : new String[]{"province", "city", "district"}) {
            server.store().userById(1001).remove(key);
        }
    }

    /** An image file as the crop screen leaves it. */
    private static void imageAt(File file) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, x < 60 ? 0x3366CC : 0xFFCC00);
            }
        }
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    /** The profile as the Mine tab's name opens it (getSelectedStudent, then the screen with the child). */
    private static UserInfoActivity openFromMineTab() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        main.findViewById(R.id.userName).performClick();
        SignedIn.idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
    }

    /** M2: name → profile with the child's name and grade; avatar → album → crop → OSS upload → modifyStudent. */
    @Test
    public void profile_showsChild_andUploadsNewAvatar() throws Exception {
        UserInfoActivity profile = openFromMineTab();
        assertEquals("Lily", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("Grade 2", ((TextView) profile.findViewById(R.id.grade)).getText().toString());

        profile.findViewById(R.id.item_avatar).performClick();
        SignedIn.idle();
        DialogFragment avatarDialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("avatarDialog");
        avatarDialog.getDialog().findViewById(R.id.takeFromAlbum).performClick();
        SignedIn.idle();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        File picked = new File(profile.getExternalCacheDir(), "picked.jpg");
        imageAt(picked);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        imageAt(new File(cropped.getPath()));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        for (int i = 0; i < 5 && !server.store().userById(1001).has("avatar"); i++) {
            SignedIn.idle();
        }

        assertTrue(server.served.contains("POST kids/resources/api/sts/getAssumeRole"));
        String avatar = server.store().userById(1001).get("avatar").getAsString();
        String prefix = server.baseUrl() + "/kids-oss/kids_avatar/";
        assertTrue(avatar, avatar.startsWith(prefix) && avatar.endsWith(".jpg"));
        String key = avatar.substring((server.baseUrl() + "/kids-oss/").length());
        boolean stored = false;
        for (com.google.gson.JsonElement object : server.store().list("ossObjects")) {
            stored |= key.equals(object.getAsJsonObject().get("key").getAsString())
                    && object.getAsJsonObject().get("size").getAsInt() > 0;
        }
        assertTrue(key, stored);
    }

    /** M2: the grade picker offers the stand-in's grades; picking "Grade 1" saves gradeCode G1 and shows it. */
    @Test
    public void changesGrade() {
        UserInfoActivity profile = openFromMineTab();
        profile.findViewById(R.id.item_grade).performClick();
        SignedIn.idle();
        SelectClassDialog picker = (SelectClassDialog) profile.getSupportFragmentManager()
                .findFragmentByTag(SelectClassDialog.class.getSimpleName());
        WheelView grades = picker.getView().findViewById(R.id.options1);
        assertEquals("Grade 1", grades.getAdapter().getItem(0).toString());
        grades.setCurrentItem(0);
        picker.getView().findViewById(R.id.btn_submit).performClick();
        SignedIn.idle();

        assertEquals("G1", server.store().userById(1001).get("gradeCode").getAsString());
        assertEquals("Grade 1", ((TextView) profile.findViewById(R.id.grade)).getText().toString());
    }

    /** M2: a region picked from the stand-in's address list is saved and shown when the profile opens again. */
    @Test
    public void savedRegion_isShownOnTheNextVisit() {
        UserInfoActivity profile = openFromMineTab();
        profile.findViewById(R.id.item_city).performClick();
        SignedIn.idle();
        java.util.ArrayList<android.view.View> confirm = new java.util.ArrayList<>();
        profile.getWindow().getDecorView().findViewsWithText(confirm, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick(); // the region picker's, shown last
        SignedIn.idle();
        String shown = ((TextView) profile.findViewById(R.id.city)).getText().toString();
        assertTrue(shown, shown.contains("徐汇区"));

        UserInfoActivity again = openFromMineTab();
        assertEquals(shown, ((TextView) again.findViewById(R.id.city)).getText().toString());
    }
}
