package io.agora.rtc2;

import io.agora.rtc2.video.ImageConfig;

import java.util.ArrayList;

/**
 * Settings of an injected stream and of a transcoded (mixed) stream.
 */
public class StreamConfigs {

    public static class InjectConfig {
        public enum SampleRate {
            TYPE_32000(32000), TYPE_44100(44100), TYPE_48000(48000);

            private final int value;

            SampleRate(int value) {
                this.value = value;
            }

            public static int toValue(SampleRate rate) {
                return rate == null ? TYPE_44100.value : rate.value;
            }
        }

        public int width = 0;
        public int height = 0;
        public int gop = 30;
        public int frameRate = 15;
        public int videoBitrate = 400;
        public SampleRate sampleRate = SampleRate.TYPE_44100;
        public int audioBitrate = 48;
        public int audioChannels = 1;
    }

    public static class TranscodingUser {
        public int uid;
        public String userId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
        public int audioChannel;
    }

    public static class TranscodingConfig {
        public enum VideoProfile {
            BASELINE(66), MAIN(77), HIGH(100);

            private final int value;

            VideoProfile(int value) {
                this.value = value;
            }

            public static int toValue(VideoProfile profile) {
                return profile == null ? HIGH.value : profile.value;
            }
        }

        public enum AudioSampleRate {
            TYPE_32000(32000), TYPE_44100(44100), TYPE_48000(48000);

            private final int value;

            AudioSampleRate(int value) {
                this.value = value;
            }

            public static int toValue(AudioSampleRate rate) {
                return rate == null ? TYPE_48000.value : rate.value;
            }
        }

        public int width = 360;
        public int height = 640;
        public int videoBitrate = 400;
        public int frameRate = 15;
        public VideoProfile profile = VideoProfile.HIGH;
        public int gop = 30;
        public ImageConfig watermark;
        public ImageConfig backgroundImage;
        public boolean lowLatency;
        public AudioSampleRate sampleRate = AudioSampleRate.TYPE_48000;
        public int audioBitrate = 48;
        public int audioChannels = 1;
        public int backgroundColor;
        public String extraInfo;
        public String metadata;
        private final ArrayList<TranscodingUser> users = new ArrayList<>();

        public ArrayList<TranscodingUser> getUsers() {
            return users;
        }

        public int getUserCount() {
            return users.size();
        }

        public void addUser(TranscodingUser user) {
            users.add(user);
        }
    }
}
