package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.util.DeviceAudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** C2 device check, voice step: hold-to-record. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCheckActivityTest {

    /** C2: while the button is held the microphone records and the ring fills; let go, the playback step shows. */
    @Test
    public void holdingTheButton_recordsUntilLetGo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, VoiceCheckActivity.class).putExtra("lesson_info", new LessonBean())
                .putExtra("check_state_key", 10);
        VoiceCheckActivity check = Robolectric.buildActivity(VoiceCheckActivity.class, intent).setup().get();
        View button = check.findViewById(R.id.iv_voice1);

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        int progress = check.mProgressBar.getProgress();
        assertTrue("ring at " + progress, progress >= 20 && progress < 100);
        Field recorder = DeviceAudioRecorder.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        MediaRecorder mic = (MediaRecorder) recorder.get(check.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mic).getState());
        assertEquals(check.voicePath, shadowOf(mic).getOutputPath());
        assertTrue(new File(check.voicePath).exists());
        assertEquals(View.VISIBLE, check.clVoice1.getVisibility());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
        assertEquals(View.VISIBLE, check.clVoice2.getVisibility());
    }
}
