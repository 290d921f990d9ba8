/*
 * Public mutable holder for index, type, flags, count and label, with no validation.
 */
package io.agora.rtc2.video;

public class VideoParams {
    public int index;
    public int type;
    public int flags;
    public int count;
    public String label;
}
