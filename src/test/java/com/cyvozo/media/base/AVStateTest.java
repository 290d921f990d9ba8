package com.cyvozo.media.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvozo.media.ZMMediaEngineBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The engine's audio/video state bits are saved by the processor and restored at the next start. */
@RunWith(RobolectricTestRunner.class)
public class AVStateTest {

    static class Processor extends BaseZMMediaProcessor {
        Processor(Application app) {
            setContext(app);
        }
    }

    @Test
    public void savedBitsAreRestored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Processor processor = new Processor(app);
        processor.initBus();

        processor.updateAVState(0, BaseKt.AV_STATE_INDEX_OF_REMOTE_JOIN);
        processor.updateAVState(2, BaseKt.AV_STATE_INDEX_OF_REMOTE_JOIN);
        processor.updateAVState(1, BaseKt.AV_STATE_INDEX_OF_JOINROOM);
        for (int i = 0; i < 20 && !app.getSharedPreferences("zm_av_state", 0).contains("key_zm_av_state6"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        short[] restored = new ZMMediaEngineBase().restoreAVState(app);
        assertEquals(0b101, restored[6]);
        assertEquals(0b10, restored[1]);
        assertArrayEquals(processor.queryAVStateInner(), restored);
    }

    @Test
    public void nothingSavedGivesTheDefaults() {
        short[] restored = new ZMMediaEngineBase().restoreAVState(RuntimeEnvironment.getApplication());
        assertArrayEquals(new short[]{0, 0, 0, 0, 0, 0, 0, 4}, restored);
    }

    @Test
    public void aChannelHandedOverAsAMapKeepsItsSettings() {
        HashMap<String, String> map = new ZMMediaChannel().setChannelName("zego").setRoomId("r1")
                .setLiveBroadcaster("1").setChangeUid(false).setAudioVolumeIndication(200);
        ZMMediaChannel channel = new ZMMediaChannel(map);

        assertEquals("zego", channel.getChannelName());
        assertEquals("r1", channel.getRoomId());
        assertEquals(true, channel.isLiveBroadcaster());
        assertEquals(false, channel.isChangeUid());
        assertEquals(200, channel.getAudioVolumeIndication());
        assertEquals(false, new ZMMediaChannel(map).setLiveBroadcaster("").isLiveBroadcaster());
    }
}
