package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.modules.devicecheck.ui.VideoCheckActivity;
import com.cyvozo.children.parents.am.modules.devicecheck.ui.VoiceCheckActivity;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Entering a lesson: ClassRoomLauncher's device-check dialog opens the device check wizard (C1, C2). */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomLauncherTest {

    @After
    public void clear() {
        SpHelper.getInstance().remove("is_sp_first_attend_class_key");
    }

    private static LessonBean lesson(String uid) {
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(7);
        lesson.setLessonUID(uid);
        lesson.setSubjectName("数学");
        lesson.setInDeviceCheck(2);
        return lesson;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deviceCheckDialog_opensVideoCheck_thenVoiceCheckWithTheLesson() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassRoomLauncher.startLesson(host, lesson("uid-7"), false, true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.confirmBtn).performClick();
        Intent video = nextStarted();
        assertEquals(VideoCheckActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("uid-7", ((LessonBean) video.getSerializableExtra("lesson_info")).getLessonUID());
        assertEquals(LessonType.NORMAL.getType(), video.getIntExtra("classroom_type", -1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        VideoCheckActivity check = Robolectric.buildActivity(VideoCheckActivity.class, video).setup().get();
        check.findViewById(R.id.tv_visible).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent voice = nextStarted();
        assertEquals(VoiceCheckActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(10, voice.getIntExtra("check_state_key", -1));
        assertEquals("uid-7", ((LessonBean) voice.getSerializableExtra("lesson_info")).getLessonUID());
    }

    @Test
    public void emptyLessonUid_opensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassRoomLauncher.startLesson(host, lesson(""), false, true);
        assertNull(nextStarted());
        assertTrue(SpHelper.getInstance().getBoolean("is_sp_first_attend_class_key", true));
    }
}
