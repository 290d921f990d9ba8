/*
 * Converts engine messages to and from byte arrays through many small BinaryPacket subclasses, and
 * offers helpers for lenient and unsigned integer handling. Each decoder first passes the bytes to
 * BinaryPacket.unpack and then pulls its fields with sequential read calls, so the field order and
 * read widths define the wire layout. Each encoder pushes fields with matching write calls and
 * ends by returning BinaryPacket.pack. Many types only decode: their pack adds no fields and
 * returns the base bytes. The encode-only types write two short header values, a type code and a
 * length, before a fixed field sequence, and fill in defaults for absent nested values.
 */
package io.agora.rtc2.internal;

import android.text.TextUtils;

import io.agora.rtc2.ChannelMediaOptions2;
import io.agora.rtc2.EngineEventTypes;
import io.agora.rtc2.StreamConfigs;
import io.agora.rtc2.video.EncodedFrameInfo;
import io.agora.rtc2.video.ImageConfig;
import io.agora.rtc2.video.VideoComposition;

import java.util.ArrayList;

/**
 * Holds no state of its own; every nested type is static, so packets are created directly without
 * an enclosing ProtocolCodec instance.
 */
public class ProtocolCodec {

    /**
     * Parses as a long and then narrows to int, so digits outside the int range wrap instead of
     * failing: "4294967295" becomes -1 and "2147483648" becomes -2147483648. Null, empty text,
     * "12.5", text beyond the long range, or anything else Long.parseLong rejects yields 0, which
     * the caller cannot tell apart from a real "0".
     */
    public static int toIntSafe(String s) {
        if (s == null) return 0;
        try {
            return (int) Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Widening to long sign-extends, and the mask clears the upper 32 bits again, so the int's
     * bits are read as unsigned: -1 becomes 4294967295, and non-negative inputs come back
     * unchanged.
     */
    public static long toUnsignedLong(int v) {
        return (long) v & 0xFFFFFFFFL;
    }

    /**
     * Gives the decimal text of the unsigned reading, so -2 yields "4294967294" rather than "-2".
     */
    public static String toUnsignedString(int v) {
        return String.valueOf(toUnsignedLong(v));
    }

    /**
     * Reads seq as one int right after BinaryPacket.unpack has taken the data; pack writes no seq,
     * so the value only arrives through unpack.
     */
    public static class Ping extends BinaryPacket {
        int seq;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            seq = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Carries nine booleans followed by width and height as ints. unpack and pack walk the fields
     * in the same order, which is the wire layout, so any added or reordered field has to change
     * in both methods together.
     */
    public static class FeatureFlags extends BinaryPacket {
        public boolean enabled;
        public boolean audio;
        public boolean video;
        public boolean screen;
        public boolean muted;
        public boolean mirrored;
        public boolean stereo;
        public boolean hdr;
        public boolean lowLatency;
        public int width;
        public int height;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            enabled = readBool();
            audio = readBool();
            video = readBool();
            screen = readBool();
            muted = readBool();
            mirrored = readBool();
            stereo = readBool();
            hdr = readBool();
            lowLatency = readBool();
            width = readInt();
            height = readInt();
        }

        /**
         * Copies all eleven option values into this packet and immediately returns pack(), so the
         * bytes reflect the options at call time; later changes to the options object are not
         * picked up.
         */
        public byte[] copyFrom(ChannelMediaOptions2 options) {
            enabled = options.enabled;
            audio = options.audio;
            video = options.video;
            screen = options.screen;
            muted = options.muted;
            mirrored = options.mirrored;
            stereo = options.stereo;
            hdr = options.hdr;
            lowLatency = options.lowLatency;
            width = options.width;
            height = options.height;
            return pack();
        }

        /**
         * Writes in exactly the order unpack reads, with the two ints last; the result is whatever
         * BinaryPacket.pack produces after these writes.
         */
        @Override
        public byte[] pack() {
            writeBool(enabled);
            writeBool(audio);
            writeBool(video);
            writeBool(screen);
            writeBool(muted);
            writeBool(mirrored);
            writeBool(stereo);
            writeBool(hdr);
            writeBool(lowLatency);
            writeInt(width);
            writeInt(height);
            return super.pack();
        }
    }

    /**
     * Transfers EncodedFrameInfo as eight ints, two longs and one int. The slot names here do not
     * match the EncodedFrameInfo fields they hold, so go by position: codec holds codecType,
     * bitrate holds packetizationMode, fps holds width, minBitrate holds height, and so on down to
     * flags holding uid.
     */
    public static class VideoParams extends BinaryPacket {
        public int codec;
        public int bitrate;
        public int fps;
        public int minBitrate;
        public int maxBitrate;
        public int keyFrameInterval;
        public int profile;
        public int level;
        /**
         * These are the only 64-bit slots; they hold renderTimeMs and internalSendTs and use
         * readLong and writeLong, so changing their type would shift the final int.
         */
        public long timestampA;
        public long timestampB;
        public int flags;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            codec = readInt();
            bitrate = readInt();
            fps = readInt();
            minBitrate = readInt();
            maxBitrate = readInt();
            keyFrameInterval = readInt();
            profile = readInt();
            level = readInt();
            timestampA = readLong();
            timestampB = readLong();
            flags = readInt();
        }

        /**
         * Puts each source field into the slot that parseFrom later copies back into the same
         * EncodedFrameInfo field, then packs; the two methods apply mirror-image mappings.
         */
        public byte[] copyFrom(EncodedFrameInfo source) {
            codec = source.codecType;
            bitrate = source.packetizationMode;
            fps = source.width;
            minBitrate = source.height;
            maxBitrate = source.framesPerSecond;
            keyFrameInterval = source.frameType;
            profile = source.rotation;
            level = source.trackId;
            timestampA = source.renderTimeMs;
            timestampB = source.internalSendTs;
            flags = source.uid;
            return pack();
        }

        /**
         * Decodes into this packet's own fields first and only then builds a new EncodedFrameInfo,
         * so it overwrites anything a previous copyFrom left in this instance.
         */
        public EncodedFrameInfo parseFrom(byte[] data) {
            unpack(data);
            EncodedFrameInfo result = new EncodedFrameInfo();
            result.codecType = codec;
            result.packetizationMode = bitrate;
            result.width = fps;
            result.height = minBitrate;
            result.framesPerSecond = maxBitrate;
            result.frameType = keyFrameInterval;
            result.rotation = profile;
            result.trackId = level;
            result.renderTimeMs = timestampA;
            result.internalSendTs = timestampB;
            result.uid = flags;
            return result;
        }

        /**
         * Write order and widths match unpack exactly; writing a timestamp as an int instead of a
         * long would move flags to a different offset than the reader expects.
         */
        @Override
        public byte[] pack() {
            writeInt(codec);
            writeInt(bitrate);
            writeInt(fps);
            writeInt(minBitrate);
            writeInt(maxBitrate);
            writeInt(keyFrameInterval);
            writeInt(profile);
            writeInt(level);
            writeLong(timestampA);
            writeLong(timestampB);
            writeInt(flags);
            return super.pack();
        }
    }

    /**
     * Six strings in fixed order; unpack reads them with readString in the same sequence that pack
     * writes their bytes.
     */
    public static class StringSet extends BinaryPacket {
        public String appId;
        public String channelName;
        public String userAccount;
        public String token;
        public String sdkVersion;
        public String deviceId;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            appId = readString();
            channelName = readString();
            userAccount = readString();
            token = readString();
            sdkVersion = readString();
            deviceId = readString();
        }

        /**
         * Every field must be non-null, because getBytes on null throws NullPointerException; the
         * bytes come from String.getBytes() and therefore from the platform default charset.
         */
        @Override
        public byte[] pack() {
            writeBytes(appId.getBytes());
            writeBytes(channelName.getBytes());
            writeBytes(userAccount.getBytes());
            writeBytes(token.getBytes());
            writeBytes(sdkVersion.getBytes());
            writeBytes(deviceId.getBytes());
            return super.pack();
        }
    }

    /**
     * Decodes a single int status code; pack contributes no field of its own.
     */
    static class Ack extends BinaryPacket {
        int statusCode;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            statusCode = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A single boolean read after BinaryPacket.unpack; pack adds nothing.
     */
    public static class Flag extends BinaryPacket {
        boolean enabled;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            enabled = readBool();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * After a boolean and a string, the three numbers are read with readShort and stored in int
     * fields, so the sender must encode them at 16 bits each.
     */
    public static class ConfigReply extends BinaryPacket {
        public boolean success;
        public String message;
        public int code;
        public int retries;
        public int timeout;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            success = readBool();
            message = readString();
            code = readShort();
            retries = readShort();
            timeout = readShort();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A single int that unpack and pack handle symmetrically.
     */
    public static class Size extends BinaryPacket {
        public int value;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            value = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(value);
            return super.pack();
        }
    }

    /**
     * Two ints; first always precedes second in both directions.
     */
    public static class Pair2 extends BinaryPacket {
        public int first;
        public int second;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            first = readInt();
            second = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(first);
            writeInt(second);
            return super.pack();
        }
    }

    /**
     * code and level travel as single bytes. pack casts them to byte and keeps only the low 8
     * bits, so 300 goes out as 44 and 200 as byte -56. name must be non-null before pack.
     */
    public static class NamedCode extends BinaryPacket {
        public String name;
        public int code;
        public int level;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            code = readByte();
            level = readByte();
        }

        @Override
        public byte[] pack() {
            writeBytes(name.getBytes());
            writeByte((byte) code);
            writeByte((byte) level);
            return super.pack();
        }
    }

    /**
     * Both ends use the same one-byte encoding; only values from -128 to 127 survive the byte cast
     * unchanged.
     */
    public static class ByteRange extends BinaryPacket {
        public int start;
        public int end;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            start = readByte();
            end = readByte();
        }

        @Override
        public byte[] pack() {
            writeByte((byte) start);
            writeByte((byte) end);
            return super.pack();
        }
    }

    public static class NamedValue extends BinaryPacket {
        public String name;
        public int value;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            value = readByte();
        }

        /**
         * name must be set before packing, because getBytes is called on it unconditionally.
         */
        @Override
        public byte[] pack() {
            writeBytes(name.getBytes());
            writeInt(value);
            return super.pack();
        }
    }

    /**
     * Width and height take one byte each: 640 casts to -128, so only dimensions inside the byte
     * range keep their value.
     */
    public static class Dimensions extends BinaryPacket {
        public int width;
        public int height;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            width = readByte();
            height = readByte();
        }

        @Override
        public byte[] pack() {
            writeByte((byte) width);
            writeByte((byte) height);
            return super.pack();
        }
    }

    public static class Label extends BinaryPacket {
        public String text;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            text = readString();
        }

        /**
         * text must be non-null here; an empty string is fine and writes an empty byte block.
         */
        @Override
        public byte[] pack() {
            writeBytes(text.getBytes());
            return super.pack();
        }
    }

    /**
     * The order is host, then path, then port; both strings must be set before pack, or getBytes
     * throws.
     */
    public static class Endpoint extends BinaryPacket {
        public String host;
        public String path;
        public int port;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            host = readString();
            path = readString();
            port = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(host.getBytes());
            writeBytes(path.getBytes());
            writeInt(port);
            return super.pack();
        }
    }

    /**
     * Decodes one string; pack sends none of it.
     */
    public static class Token extends BinaryPacket {
        public String token;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            token = readString();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Decodes one string; pack sends none of it.
     */
    public static class Url extends BinaryPacket {
        public String url;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            url = readString();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Reads key, the enabled flag and an int priority, in that order.
     */
    public static class Option extends BinaryPacket {
        public String key;
        public boolean enabled;
        public int priority;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            key = readString();
            enabled = readBool();
            priority = readInt();
        }


        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Serializes a StreamConfigs.InjectConfig for sending: a header of two shorts, TYPE_CODE then
     * BODY_LENGTH, followed by eight ints with the video settings before the audio ones.
     */
    public static class EncodeRequest extends BinaryPacket {

        /**
         * Written verbatim as the header; neither value depends on the payload being encoded.
         */
        private static final short TYPE_CODE = 0;
        private static final short BODY_LENGTH = 25;


        /**
         * Video values go first (width, height, gop, frameRate, videoBitrate), then audio.
         * sampleRate is written through SampleRate.toValue rather than directly, so the stream
         * carries that method's int result.
         */
        private void writeFields(BinaryPacket out, StreamConfigs.InjectConfig payload) {
            out.writeShort(TYPE_CODE);
            out.writeShort(BODY_LENGTH);
            out.writeInt(payload.width);
            out.writeInt(payload.height);
            out.writeInt(payload.gop);
            out.writeInt(payload.frameRate);
            out.writeInt(payload.videoBitrate);
            out.writeInt(StreamConfigs.InjectConfig.SampleRate.toValue(payload.sampleRate));
            out.writeInt(payload.audioBitrate);
            out.writeInt(payload.audioChannels);
        }


        /**
         * Uses this packet itself as the output for writeFields and then returns the base pack()
         * of it; the request object is only read.
         */
        public byte[] encode(StreamConfigs.InjectConfig request) {
            writeFields(this, request);
            return super.pack();
        }
    }

    /**
     * Serializes a StreamConfigs.TranscodingConfig: header shorts, six video ints, two image
     * sub-blocks, audio settings, the background colour, two strings and a counted user list. It
     * edits the passed config in place, storing the defaults it substitutes for absent images and
     * empty strings.
     */
    public static class EncodeResponse extends BinaryPacket {


        private static final short TYPE_CODE = 0;
        private static final short BODY_LENGTH = 23;


        /**
         * out is always this, because encode is the only caller, so the direct writeShort calls
         * further down and the out.write calls land in one buffer in sequence.
         */
        private void writeFields(BinaryPacket out, StreamConfigs.TranscodingConfig payload) {
            out.writeShort(TYPE_CODE);
            out.writeShort(BODY_LENGTH);
            out.writeInt(payload.width);
            out.writeInt(payload.height);
            out.writeInt(payload.videoBitrate);
            out.writeInt(payload.frameRate);
            out.writeInt(StreamConfigs.TranscodingConfig.VideoProfile.toValue(payload.profile));
            out.writeInt(payload.gop);
            // A null watermark is replaced on the caller's config with a default ImageConfig, so
            // its sub-block is always written, and the config keeps the new object afterwards.
            if (payload.watermark == null) {
                payload.watermark = new ImageConfig();
            }
            writeSubconfig(out, payload.watermark);
            // The background image gets the same defaulting, so both image sub-blocks always sit
            // at fixed positions in the stream.
            if (payload.backgroundImage == null) {
                payload.backgroundImage = new ImageConfig();
            }
            writeSubconfig(out, payload.backgroundImage);
            out.writeBool(payload.lowLatency);
            out.writeInt(StreamConfigs.TranscodingConfig.AudioSampleRate.toValue(payload.sampleRate));
            out.writeInt(payload.audioBitrate);
            out.writeInt(payload.audioChannels);
            // only the low 24 bits are sent
            out.writeInt(payload.backgroundColor & 0x00FFFFFF);
            // TextUtils.isEmpty treats null and "" alike, so either one becomes "" on the config
            // and writeString never receives null.
            if (TextUtils.isEmpty(payload.extraInfo)) {
                payload.extraInfo = "";
            }
            out.writeString(payload.extraInfo);
            // metadata follows the same null-or-empty rule as extraInfo, written right after it.
            if (TextUtils.isEmpty(payload.metadata)) {
                payload.metadata = "";
            }
            out.writeString(payload.metadata);
            // The count is written as a short taken from getUserCount(), followed by one entry per
            // element of getUsers(); a null or empty list writes a count of 0 and no entries. A
            // count above 32767 does not survive the short cast.
            if (payload.getUsers() != null && payload.getUsers().size() > 0) {
                writeShort((short) payload.getUserCount());
                for (StreamConfigs.TranscodingUser cfg : payload.getUsers()) {
                    writeEntry(out, cfg);
                }
            } else {
                writeShort((short) 0);
            }
        }

        /**
         * Fixed order per image: the label string, then type, index, count and flags as ints; the
         * watermark and the background image share this layout.
         */
        private void writeSubconfig(BinaryPacket output, ImageConfig config) {
            output.writeString(config.label);
            output.writeInt(config.type);
            output.writeInt(config.index);
            output.writeInt(config.count);
            output.writeInt(config.flags);
        }

        /**
         * A null userId is sent as an empty byte block. The name is written through this packet's
         * own writeBytes, which is the same object as output here. alpha is the only float in the
         * entry.
         */
        private void writeEntry(BinaryPacket output, StreamConfigs.TranscodingUser config) {
            output.writeInt(config.uid);
            String name = config.userId;
            if (name == null) name = "";
            writeBytes(name.getBytes());
            output.writeInt(config.x);
            output.writeInt(config.y);
            output.writeInt(config.width);
            output.writeInt(config.height);
            output.writeInt(config.zOrder);
            output.writeFloat(config.alpha);
            output.writeInt(config.audioChannel);
        }

        /**
         * Fills this packet through writeFields and returns the base pack() result; the passed
         * config may come back modified by the defaulting above.
         */
        public byte[] encode(StreamConfigs.TranscodingConfig response) {
            writeFields(this, response);
            return super.pack();
        }
    }

    /**
     * Decodes one string; pack adds nothing.
     */
    public static class Text extends BinaryPacket {
        public String text;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            text = readString();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Reads a string followed by an int code.
     */
    public static class TextCode extends BinaryPacket {
        public String name;
        public int code;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            code = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Two ints, min before max, read after BinaryPacket.unpack.
     */
    public static class Bounds extends BinaryPacket {
        int min;
        int max;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            min = readInt();
            max = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Decodes one string into value.
     */
    public static class Name extends BinaryPacket {
        public String value;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            value = readString();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * One int, written and read symmetrically.
     */
    public static class Id extends BinaryPacket {
        public int id;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            id = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(id);
            return super.pack();
        }
    }

    /**
     * Writes the name bytes and then the int id, in the order unpack reads them; name must be
     * non-null.
     */
    public static class NamedId extends BinaryPacket {
        public String name;
        public int id;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            id = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(name.getBytes());
            writeInt(id);
            return super.pack();
        }
    }

    /**
     * Serializes a VideoComposition: header shorts, canvas width and height, the name and the
     * extra data as byte blocks, then a short layer count and one fixed-layout entry per layer.
     */
    public static class ImageFrame extends BinaryPacket {

        private static final short TYPE_CODE = 0;
        private static final short BODY_LENGTH = 20;

        /**
         * Null name and null extraData each become an empty byte block, so the fields after them
         * keep their position. layers has no such fallback: a null array throws
         * NullPointerException at .length.
         */
        private void writeFields(BinaryPacket output, VideoComposition payload) {
            output.writeShort(TYPE_CODE);
            output.writeShort(BODY_LENGTH);
            output.writeInt(payload.width);
            output.writeInt(payload.height);
            if (payload.name != null) {
                output.writeBytes(payload.name.getBytes());
            } else {
                output.writeBytes("".getBytes());
            }
            if (payload.extraData != null) {
                output.writeBytes(payload.extraData);
            } else {
                output.writeBytes("".getBytes());
            }
            // The layer count is cast to short; an array longer than 32767 would not keep its
            // count.
            output.writeShort((short) payload.layers.length);
            for (int i = 0; i < payload.layers.length; i++) {
                writeEntry(output, payload.layers[i]);
            }
        }

        /**
         * A null or empty url becomes empty bytes. Position, size and alpha are floats, while
         * sourceType, order and mode are ints, all in exactly this sequence.
         */
        private void writeEntry(BinaryPacket output, VideoComposition.Layer payload) {
            output.writeInt(payload.sourceType);
            if (!TextUtils.isEmpty(payload.url)) {
                output.writeBytes(payload.url.getBytes());
            } else {
                output.writeBytes("".getBytes());
            }
            output.writeFloat(payload.x);
            output.writeFloat(payload.y);
            output.writeFloat(payload.width);
            output.writeFloat(payload.height);
            output.writeInt(payload.order);
            output.writeFloat(payload.alpha);
            output.writeInt(payload.mode);
        }

        public byte[] encode(VideoComposition request) {
            writeFields(this, request);
            return super.pack();
        }
    }

    /**
     * A single int count; pack adds nothing.
     */
    public static class Count extends BinaryPacket {
        public int count;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            count = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A tag string followed by four ints: width, height, fps and bitrate.
     */
    public static class Metrics extends BinaryPacket {
        String tag;
        int width;
        int height;
        int fps;
        int bitrate;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            tag = readString();
            width = readInt();
            height = readInt();
            fps = readInt();
            bitrate = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * In unpack the parameter data shadows the field, so this.data is needed to store the bytes
     * from readBytes. length is whatever int precedes them, not computed from the array.
     */
    public static class Blob extends BinaryPacket {
        String name;
        int length;
        byte[] data;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            length = readInt();
            this.data = readBytes();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * The int code comes before the key and value strings.
     */
    public static class Triple extends BinaryPacket {
        public int code;
        public String key;
        public String value;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            code = readInt();
            key = readString();
            value = readString();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * One int code, decode only.
     */
    public static class Code extends BinaryPacket {
        public int code;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            code = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * One int level, decode only.
     */
    public static class Level extends BinaryPacket {
        int level;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            level = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A string followed by three ints; pack mirrors unpack and needs name to be non-null.
     */
    public static class NamedTriple extends BinaryPacket {
        public String name;
        public int x;
        public int y;
        public int z;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            x = readInt();
            y = readInt();
            z = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(name.getBytes());
            writeInt(x);
            writeInt(y);
            writeInt(z);
            return super.pack();
        }
    }

    /**
     * Four ints in the order x, y, width, height, symmetric in both directions.
     */
    public static class Rect2 extends BinaryPacket {
        public int x, y, width, height;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            x = readInt();
            y = readInt();
            width = readInt();
            height = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(x);
            writeInt(y);
            writeInt(width);
            writeInt(height);
            return super.pack();
        }
    }

    /**
     * Same layout as NamedTriple: a name string, then x, y and z as ints.
     */
    public static class NamedRect extends BinaryPacket {
        public String name;
        public int x;
        public int y;
        public int z;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            x = readInt();
            y = readInt();
            z = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(name.getBytes());
            writeInt(x);
            writeInt(y);
            writeInt(z);
            return super.pack();
        }
    }

    /**
     * Three ints, symmetric in both directions.
     */
    public static class Vector3 extends BinaryPacket {
        public int x;
        public int y;
        public int z;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            x = readInt();
            y = readInt();
            z = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(x);
            writeInt(y);
            writeInt(z);
            return super.pack();
        }
    }

    /**
     * The tag string, then three ints; tag must be non-null for pack.
     */
    public static class Tagged extends BinaryPacket {
        public String tag;
        public int x;
        public int y;
        public int z;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            tag = readString();
            x = readInt();
            y = readInt();
            z = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(tag.getBytes());
            writeInt(x);
            writeInt(y);
            writeInt(z);
            return super.pack();
        }
    }

    /**
     * counters is created once and reused: each unpack overwrites its seven fields in place, so a
     * caller holding the same AudioStats object sees the newest values unless the field is
     * reassigned.
     */
    public static class Stats extends BinaryPacket {
        public EngineEventTypes.AudioStats counters = new EngineEventTypes.AudioStats();

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            counters.txAudioBytes = readInt();
            counters.rxAudioBytes = readInt();
            counters.txAudioKbps = readInt();
            counters.rxAudioKbps = readInt();
            counters.txPacketLossRate = readInt();
            counters.rxPacketLossRate = readInt();
            counters.audioLastmileDelay = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(counters.txAudioBytes);
            writeInt(counters.rxAudioBytes);
            writeInt(counters.txAudioKbps);
            writeInt(counters.rxAudioKbps);
            writeInt(counters.txPacketLossRate);
            writeInt(counters.rxPacketLossRate);
            writeInt(counters.audioLastmileDelay);
            return super.pack();
        }
    }

    /**
     * Reuses one PositionInfo in the same way as Stats, with uid, width and height as ints.
     */
    public static class Counters3 extends BinaryPacket {
        public EngineEventTypes.PositionInfo vector = new EngineEventTypes.PositionInfo();

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            vector.uid = readInt();
            vector.width = readInt();
            vector.height = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(vector.uid);
            writeInt(vector.width);
            writeInt(vector.height);
            return super.pack();
        }
    }

    /**
     * Reuses one UidInfo, with uid, volume and vad in that order.
     */
    public static class Triplet extends BinaryPacket {
        public EngineEventTypes.UidInfo values = new EngineEventTypes.UidInfo();

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            values.uid = readInt();
            values.volume = readInt();
            values.vad = readInt();
        }

        @Override
        public byte[] pack() {
            writeInt(values.uid);
            writeInt(values.volume);
            writeInt(values.vad);
            return super.pack();
        }
    }

    /**
     * The channel name, followed by six ints for traffic, delay and CPU; pack needs
     * info.channelName to be non-null.
     */
    public static class Header extends BinaryPacket {
        public EngineEventTypes.ChannelInfo info = new EngineEventTypes.ChannelInfo();

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            info.channelName = readString();
            info.txBytes = readInt();
            info.rxBytes = readInt();
            info.txKbps = readInt();
            info.rxKbps = readInt();
            info.lastmileDelay = readInt();
            info.cpuUsage = readInt();
        }

        @Override
        public byte[] pack() {
            writeBytes(info.channelName.getBytes());
            writeInt(info.txBytes);
            writeInt(info.rxBytes);
            writeInt(info.txKbps);
            writeInt(info.rxKbps);
            writeInt(info.lastmileDelay);
            writeInt(info.cpuUsage);
            return super.pack();
        }
    }

    /**
     * Four 16-bit edges. writeFields is public, so the same layout can be written into another
     * packet as well as into this one.
     */
    public static class ShortQuad extends BinaryPacket {
        short left;
        short top;
        short right;
        short bottom;


        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            left = readShort();
            top = readShort();
            right = readShort();
            bottom = readShort();
        }

        public void writeFields(BinaryPacket dst) {
            dst.writeShort(left);
            dst.writeShort(top);
            dst.writeShort(right);
            dst.writeShort(bottom);
        }

        @Override
        public byte[] pack() {
            writeFields(this);
            return super.pack();
        }
    }

    /**
     * An outbound-only block of four strings, five ints, two optional strings and a string list.
     * The strings start as "" and the list starts as null.
     */
    public static class ExtendedInfo extends BinaryPacket {
        String appId = "";
        String token = "";
        String channel = "";
        String userId = "";
        int flagA, flagB, flagC, flagD, flagE;
        String extra = "";
        String extra2 = "";
        ArrayList<String> items = null;

        // nothing is read back for this message
        @Override
        public void unpack(byte[] data) {

        }

        /**
         * The first four strings are used as they are, so setting any of them to null makes
         * getBytes throw. extra and extra2 fall back to empty bytes when null, and a null items
         * list is written as an empty list.
         */
        public void writeFields(BinaryPacket dst) {
            dst.writeBytes(appId.getBytes());
            dst.writeBytes(token.getBytes());
            dst.writeBytes(channel.getBytes());
            dst.writeBytes(userId.getBytes());

            dst.writeInt(flagA);
            dst.writeInt(flagB);
            dst.writeInt(flagC);
            dst.writeInt(flagD);
            dst.writeInt(flagE);

            if (extra != null && extra instanceof String)
                dst.writeBytes(extra.getBytes());
            else dst.writeBytes("".getBytes());


            if (extra2 != null)
                dst.writeBytes(extra2.getBytes());
            else dst.writeBytes("".getBytes());


            dst.writeStringList((items == null) ? new ArrayList<String>() : items);
        }

        @Override
        public byte[] pack() {
            writeFields(this);
            return super.pack();
        }
    }

    /**
     * Writes an ExtendedInfo's layout straight into this packet's own buffer with no extra prefix;
     * with a null inner, only the base pack result is returned. unpack does nothing and does not
     * call BinaryPacket.unpack.
     */
    public static class Wrapper extends BinaryPacket {
        ExtendedInfo inner;

        @Override
        public void unpack(byte[] data) {
        }

        @Override
        public byte[] pack() {
            if (inner != null)
                inner.writeFields(this);


            return super.pack();
        }
    }

    /**
     * A leading int count, then a short array size and that many items.
     */
    public static class ItemList extends BinaryPacket {

        public static class Item {
            public int id;
            public String name;
            public int value;
        }

        int count;
        Item[] items;

        /**
         * items is allocated only when the size is positive; for 0 or a negative short it keeps
         * its previous value, which is null on a fresh instance.
         */
        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            count = readInt();
            short arraySize = readShort();
            if (arraySize > 0) {
                items = new Item[arraySize];
                for (int i = 0; i < arraySize; i++) {
                    items[i] = new Item();
                    items[i].id = readInt();
                    items[i].name = readString();
                    items[i].value = readInt();
                }
            }
        }

        /**
         * items must be non-null, and each item is written as its name bytes followed by its
         * value. The count field is written on its own and is not derived from the array size.
         */
        @Override
        public byte[] pack() {
            writeInt(count);
            int size = items.length;
            writeShort((short) size);
            for (int i = 0; i < size; i++) {
                writeBytes(items[i].name.getBytes());
                writeInt(items[i].value);
            }
            return super.pack();
        }
    }

    /**
     * An int id followed by a boolean.
     */
    public static class Toggle extends BinaryPacket {
        int id;
        boolean enabled;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            id = readInt();
            enabled = readBool();

        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * One int, decode only.
     */
    public static class Mode extends BinaryPacket {
        int mode;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            mode = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * One int, decode only.
     */
    public static class Priority extends BinaryPacket {
        int priority;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            priority = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A name string, then x and y as ints.
     */
    public static class Record extends BinaryPacket {
        String name;
        int x;
        int y;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            x = readInt();
            y = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A name string followed by a boolean.
     */
    public static class Switch2 extends BinaryPacket {
        String name;
        boolean on;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            on = readBool();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A name string followed by an int.
     */
    public static class NamedInt extends BinaryPacket {

        String name;
        int value;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            value = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A name string followed by an int count.
     */
    public static class NamedCount extends BinaryPacket {
        String name;
        int count;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            count = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Two strings, then the int port and the secure boolean, in that order.
     */
    public static class Endpoint2 extends BinaryPacket {
        public String name;
        public String url;
        public int port;
        public boolean secure;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            name = readString();
            url = readString();
            port = readInt();
            secure = readBool();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Mixed widths: four ints, then seven shorts widened into int fields, then four ints; the
     * sender must match this sequence exactly, or every later field is misread.
     */
    public static class Stats2 extends BinaryPacket {
        int frames;
        int drops;
        int keyFrames;
        int bytes;
        int lossA;
        int lossB;
        int jitter;
        int rttA;
        int rttB;
        int sentA;
        int sentB;
        int recvA;
        int recvB;
        int errA;
        int errB;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            frames = readInt();
            drops = readInt();
            keyFrames = readInt();
            bytes = readInt();
            lossA = readShort();
            lossB = readShort();
            jitter = readShort();
            rttA = readShort();
            rttB = readShort();
            sentA = readShort();
            sentB = readShort();
            recvA = readInt();
            recvB = readInt();
            errA = readInt();
            errB = readInt();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * Unlike ConfigReply, code here is a full int; only the two flag fields are shorts.
     */
    public static class Status extends BinaryPacket {
        public boolean ok;
        public String message;
        public int code;
        public short flagsA;
        public short flagsB;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            ok = readBool();
            message = readString();
            code = readInt();
            flagsA = readShort();
            flagsB = readShort();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }

    /**
     * A label string, an int value, then two shorts for the bounds.
     */
    public static class Reading extends BinaryPacket {
        String label;
        int value;
        short minValue;
        short maxValue;

        @Override
        public void unpack(byte[] data) {
            super.unpack(data);
            label = readString();
            value = readInt();
            minValue = readShort();
            maxValue = readShort();
        }

        @Override
        public byte[] pack() {
            return super.pack();
        }
    }
}
