package player.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player bridge plays a file through the (stand-in) media player and reports its events. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest {

    private final List<PlayerTypes.PlayerState> states = new ArrayList<>();
    private final List<PlayerTypes.PlayerError> errors = new ArrayList<>();
    private final List<Long> positions = new ArrayList<>();

    private MediaPlayerWrapper newPlayer() {
        MediaPlayerWrapper player = new MediaPlayerWrapper(RuntimeEnvironment.getApplication());
        player.setFrameObserver(new FrameObserver() {
            @Override public void onPosition(long position) { positions.add(position); }
            @Override public void onStateChanged(PlayerTypes.PlayerState state, PlayerTypes.PlayerError error) {
                states.add(state);
                errors.add(error);
            }
            @Override public void onFrame(PlayerTypes.VideoFrame frame, byte[] data) { }
            @Override public void onFailure(PlayerTypes.MediaEvent event) { }
        });
        return player;
    }

    @Test
    public void playsAFileToTheEnd() throws Exception {
        File file = File.createTempFile("lesson", ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1234]);
        }
        MediaPlayerWrapper player = newPlayer();
        List<String> sources = new ArrayList<>();
        player.setStreamObserver(info -> sources.add(info.name));

        assertEquals(0, player.openWithPosition(file.getPath(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPrepared());
        assertEquals(1, player.getStreamCount());
        assertEquals(Arrays.asList(file.getPath()), sources);

        assertEquals(0, player.play());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PlayerTypes.PlayerState.OPENING, PlayerTypes.PlayerState.OPEN_COMPLETED,
                PlayerTypes.PlayerState.PLAYING, PlayerTypes.PlayerState.PLAYBACK_COMPLETED), states);
        assertEquals(Arrays.asList(1234L), positions);
        assertEquals(0, player.destroy());
    }

    @Test
    public void aMissingFileFailsAndCannotPlay() {
        MediaPlayerWrapper player = newPlayer();

        assertEquals(0, player.openWithPosition("/no/such/lesson.mp3", 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isPrepared());
        assertEquals(PlayerTypes.PlayerState.FAILED, states.get(states.size() - 1));
        assertEquals(PlayerTypes.PlayerError.URL_NOT_FOUND, errors.get(errors.size() - 1));
        assertTrue(player.play() < 0);
        assertEquals(-1, new MediaPlayerWrapper(RuntimeEnvironment.getApplication()).setView(null));
    }
}
