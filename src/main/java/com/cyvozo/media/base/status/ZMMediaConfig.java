/*
 * Plain data holder whose public int fields Gson fills from the snake_case JSON keys named in each
 * @SerializedName, so those keys must match the incoming JSON exactly. Any key missing from the
 * JSON leaves its field at 0. The fields form three groups: times, paired bad/normal counts for
 * CPU, local video, remote video and network, and one bad value for each of those four areas.
 */
package com.cyvozo.media.base.status;

import com.google.gson.annotations.SerializedName;

public class ZMMediaConfig {
    /**
     * Gson matches on this annotation string, not the field name, so renaming the Java field is
     * harmless but changing the string breaks the mapping.
     */
    @SerializedName("join_room_time")
    public int joinRoomTime;
    @SerializedName("local_video_time")
    public int localVideoTime;
    @SerializedName("local_audio_time")
    public int localAudioTime;
    @SerializedName("remote_video_time")
    public int remoteVideoTime;
    @SerializedName("remote_audio_time")
    public int remoteAudioTime;
    /**
     * Each bad_* count is paired with a normal_* count for the same area; the shown code does not
     * say how the two relate.
     */
    @SerializedName("bad_cpu_count")
    public int badCpuCount;
    @SerializedName("normal_cpu_count")
    public int normalCpuCount;
    @SerializedName("bad_local_video_count")
    public int badLocalVideoCount;
    @SerializedName("normal_local_video_count")
    public int normalLocalVideoCount;
    @SerializedName("bad_remote_video_count")
    public int badRemoteVideoCount;
    @SerializedName("normal_remote_video_count")
    public int normalRemoteVideoCount;
    @SerializedName("bad_network_count")
    public int badNetworkCount;
    @SerializedName("normal_network_count")
    public int normalNetworkCount;
    /**
     * The bad_*_value fields cover the same four areas as the count pairs.
     */
    @SerializedName("bad_cpu_value")
    public int badCpuValue;
    @SerializedName("bad_local_video_value")
    public int badLocalVideoValue;
    @SerializedName("bad_remote_video_value")
    public int badRemoteVideoValue;
    @SerializedName("bad_network_value")
    public int badNetworkValue;
}
