package com.cyvozo.media.base.status;

import b.h.g.z.c_2;

/**
 * Public int fields start at 0 until assigned, so a 0 cannot be told apart from a value that was
 * never set. The field names match their annotation keys only in snake_case form, and renaming a
 * field leaves its key unchanged.
 */
public class ZMMediaConfig {
    @c_2("join_room_time")
    public int joinRoomTime;
    @c_2("local_video_time")
    public int localVideoTime;
    @c_2("local_audio_time")
    public int localAudioTime;
    @c_2("remote_video_time")
    public int remoteVideoTime;
    @c_2("remote_audio_time")
    public int remoteAudioTime;
    @c_2("bad_cpu_count")
    public int badCpuCount;
    @c_2("normal_cpu_count")
    public int normalCpuCount;
    @c_2("bad_local_video_count")
    public int badLocalVideoCount;
    @c_2("normal_local_video_count")
    public int normalLocalVideoCount;
    @c_2("bad_remote_video_count")
    public int badRemoteVideoCount;
    @c_2("normal_remote_video_count")
    public int normalRemoteVideoCount;
    @c_2("bad_network_count")
    public int badNetworkCount;
    @c_2("normal_network_count")
    public int normalNetworkCount;
    @c_2("bad_cpu_value")
    public int badCpuValue;
    @c_2("bad_local_video_value")
    public int badLocalVideoValue;
    @c_2("bad_remote_video_value")
    public int badRemoteVideoValue;
    @c_2("bad_network_value")
    public int badNetworkValue;
}
