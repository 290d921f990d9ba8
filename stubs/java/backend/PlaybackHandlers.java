// Stand-in for the files of a finished lesson's recording that the lesson playback (ReviewLessonActivity) downloads
// before it plays (part "Live classroom, parent supervision and lesson playback"): records/{lessonId}/events.json, the
// whiteboard events of the lesson ({duration, whiteboard: [[delay ms, event], ...]}), and records/{lessonId}/audio.mp3,
// the lesson's audio: a silent PCM WAV of the recording's length made at request (the player reads a file by its
// content, not its name). State lives in the Store: "recordFiles" (by lesson id: duration in ms, whiteboard events).
// Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class PlaybackHandlers {
    private static final int RATE = 8000; // samples a second, 16-bit mono (the lowest rate an audio track takes)

    private PlaybackHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("records/{lessonId}/{file}", PlaybackHandlers::recordFile);
    }

    static Object recordFile(Api.Request r) throws Api.ApiError {
        JsonElement found = r.store.section("recordFiles").get(r.query.get("lessonId"));
        String file = r.query.get("file");
        if (found != null && "events.json".equals(file)) {
            return new Api.Raw(found.getAsJsonObject().deepCopy());
        }
        if (found != null && "audio.mp3".equals(file)) {
            return new Api.Bytes("audio/wav", silence(found.getAsJsonObject().get("duration").getAsLong()));
        }
        throw new Api.ApiError(Api.NOT_FOUND, "文件不存在");
    }

    /** A RIFF/WAVE file of ms milliseconds of silence. */
    private static byte[] silence(long ms) {
        int data = (int) (ms * RATE / 1000) * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return wav.array();
    }
}
