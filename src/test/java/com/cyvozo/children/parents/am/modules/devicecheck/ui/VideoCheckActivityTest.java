package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** C2 device check, video step: the camera permission as the user answers the system dialog or the settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoCheckActivityTest {
    private Application app;

    @Before
    public void frontCamera() {
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    private ActivityController<VideoCheckActivity> start() {
        LessonBean lesson = new LessonBean();
        lesson.setLessonUID("uid-7");
        lesson.setInDeviceCheck(1);
        Intent intent = new Intent(app, VideoCheckActivity.class).putExtra("lesson_info", lesson);
        return Robolectric.buildActivity(VideoCheckActivity.class, intent).setup();
    }

    /** Answers the system's permission dialog for the camera. */
    private static void answer(VideoCheckActivity check, int result) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(check).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(check.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** C2: the camera allowed in the system dialog: the preview opens, no dialog asks for it. */
    @Test
    public void cameraAllowed_opensThePreview() {
        VideoCheckActivity check = start().get();
        assertNull("nothing shows before the user answers", ShadowDialog.getLatestDialog());

        answer(check, PackageManager.PERMISSION_GRANTED);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    /** C2: the camera refused; "去设置" closes the dialog and opens the settings; allowed there, the preview opens. */
    @Test
    public void cameraRefused_settingsThenAllowed_opensThePreview() {
        ActivityController<VideoCheckActivity> controller = start();
        VideoCheckActivity check = controller.get();
        answer(check, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("摄像头没有打开，无法进行检测", ((TextView) dialog.findViewById(R.id.customDialogTitle)).getText().toString());

        dialog.findViewById(R.id.confirmBtn).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.airclass.children.parents.am", settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }
}
