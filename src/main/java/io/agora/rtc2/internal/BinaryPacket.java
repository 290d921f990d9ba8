package io.agora.rtc2.internal;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Little-endian packet of the engine's wire protocol. Subclasses write their fields and then call
 * {@code super.pack()}, which returns everything written so far; {@code unpack} starts reading a
 * received packet from its first byte. Byte strings carry a 16-bit length before their bytes.
 */
public class BinaryPacket {

    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in = ByteBuffer.allocate(0).order(ByteOrder.LITTLE_ENDIAN);

    public byte[] pack() {
        byte[] bytes = out.toByteArray();
        out = new ByteArrayOutputStream();
        return bytes;
    }

    public void unpack(byte[] data) {
        in = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void put(ByteBuffer buffer) {
        out.write(buffer.array(), 0, buffer.position());
    }

    private static ByteBuffer buf(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void writeBool(boolean value) {
        out.write(value ? 1 : 0);
    }

    public void writeByte(byte value) {
        out.write(value);
    }

    public void writeShort(short value) {
        put(buf(2).putShort(value));
    }

    public void writeInt(int value) {
        put(buf(4).putInt(value));
    }

    public void writeLong(long value) {
        put(buf(8).putLong(value));
    }

    public void writeFloat(float value) {
        put(buf(4).putFloat(value));
    }

    public void writeBytes(byte[] value) {
        writeShort((short) value.length);
        out.write(value, 0, value.length);
    }

    public void writeString(String value) {
        writeBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeStringList(List<String> values) {
        writeShort((short) values.size());
        for (String value : values) {
            writeString(value);
        }
    }

    public boolean readBool() {
        return in.get() != 0;
    }

    public byte readByte() {
        return in.get();
    }

    public short readShort() {
        return in.getShort();
    }

    public int readInt() {
        return in.getInt();
    }

    public long readLong() {
        return in.getLong();
    }

    public float readFloat() {
        return in.getFloat();
    }

    public byte[] readBytes() {
        int length = in.getShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public List<String> readStringList() {
        int count = in.getShort() & 0xFFFF;
        List<String> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(readString());
        }
        return values;
    }
}
