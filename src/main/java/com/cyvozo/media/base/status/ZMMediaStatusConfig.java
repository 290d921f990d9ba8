/*
 * Holds a status-reporting configuration read from JSON through Gson key annotations. It has
 * top-level interval values and one optional nested block per media backend, and each block
 * carries timing limits and bad/normal threshold counters inherited from ZMMediaConfig.
 * checkRemoteValue merges a remotely received configuration with a local one in place. It mutates
 * the remote object so that any unset or out-of-range value is filled from the local object, while
 * valid remote values stay. Each nested class offers two merge directions over the same fields:
 * copy lets the argument override this object wherever the argument holds a valid value, and
 * update keeps this object's valid values and takes the argument's only where its own are unset.
 * The toString methods give compact one-line summaries with abbreviated labels.
 */
package com.cyvozo.media.base.status;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * All fields are public and mutable, and checkRemoteValue writes straight into the remote
 * instance, so any holder of that instance sees the merged values after the call.
 */
public class ZMMediaStatusConfig {
    /**
     * Without an annotation Gson uses the field name as the JSON key; within this class the value
     * is only echoed by toString as "version=", printing "null" when absent.
     */
    public String version;

    /**
     * A value of zero or below is treated as unset by checkRemoteValue.
     */
    @SerializedName("min_sendevent_interval")
    public int minSendEventInterval;

    /**
     * Read from the key shown and printed by toString under the label rtB.
     */
    @SerializedName("real_time_bp_interval")
    public int realTimeBpInterval;
    @SerializedName("real_time_close")
    public int realTimeClose;

    /**
     * Each backend block stays null when the JSON omits its key; toString then prints its label
     * with nothing after it.
     */
    public AgoraConfig agora;
    public ZMrtcConfig zmrtc;
    public Tencentv2Config tencentv2;
    public HuaWeiConfig huawei;
    public ZegoConfig zego;
    public ZoomConfig zoom;

    /**
     * Uses localConfig only as a read-only fallback source and writes every change into
     * remoteConfig; nothing is returned. If either argument is null the call does nothing, so a
     * missing remote object is not replaced by the local one and the caller keeps its null.
     */
    public static void checkRemoteValue(ZMMediaStatusConfig localConfig, ZMMediaStatusConfig remoteConfig) {
        if (localConfig == null) {
            return;
        }

        if (remoteConfig == null) {
            return;
        }

        // Example: remote 0 with local 30 becomes 30, remote -5 also becomes 30, and remote 10 is
        // kept as 10 whatever the local value is.
        if (remoteConfig.minSendEventInterval <= 0) {
            remoteConfig.minSendEventInterval = localConfig.minSendEventInterval;
        }

        // Every backend follows this pattern: a local block that exists forces a remote block to
        // exist, and then update fills only the remote gaps. A backend absent locally is left
        // untouched remotely, even when the remote block is null.
        if (localConfig.agora != null) {
            if(remoteConfig.agora == null) {
                // A fresh block gives update a target, so every field that is still unset in it
                // takes the local value.
                remoteConfig.agora = new AgoraConfig();
            }

            // update rather than copy is used here so that the remote side keeps precedence: a
            // remote value already valid survives, and only invalid ones are replaced.
            remoteConfig.agora.update(localConfig.agora);
        }

        if (localConfig.zmrtc != null) {
            if(remoteConfig.zmrtc == null) {
                remoteConfig.zmrtc = new ZMrtcConfig();
            }

            remoteConfig.zmrtc.update(localConfig.zmrtc);
        }

        // The zego block's update treats zero as a valid video threshold, so a remote 0 there is
        // kept instead of being replaced by the local value.
        if (localConfig.zego != null) {
            if(remoteConfig.zego == null) {
                remoteConfig.zego = new ZegoConfig();
            }

            remoteConfig.zego.update(localConfig.zego);
        }

        // For tencentv2 the video thresholds count as set only within 1 to 6; for example, a
        // remote 9 is replaced by the local value.
        if (localConfig.tencentv2 != null) {
            if(remoteConfig.tencentv2 == null) {
                remoteConfig.tencentv2 = new Tencentv2Config();
            }

            remoteConfig.tencentv2.update(localConfig.tencentv2);
        }

        // Besides the numeric fields, huawei's update also fills a null or empty remote appid or
        // appAddress from the local block.
        if (localConfig.huawei != null) {
            if(remoteConfig.huawei == null) {
                remoteConfig.huawei = new HuaWeiConfig();
            }

            remoteConfig.huawei.update(localConfig.huawei);
        }

        // When the remote block is created here, ZoomConfig's constructor default for webDomain is
        // already in place; update does not touch webDomain either way.
        if (localConfig.zoom != null) {
            if(remoteConfig.zoom == null) {
                remoteConfig.zoom = new ZoomConfig();
            }

            remoteConfig.zoom.update(localConfig.zoom);
        }
    }

    /**
     * Adds no fields of its own. Its methods work on the inherited timing values and on the CPU,
     * network, local-video and remote-video threshold groups, each group made of a value, a bad
     * count and a normal count.
     */
    public static class AgoraConfig extends ZMMediaConfig {
        /**
         * Overlays the argument onto this object. A field is overwritten only when the argument's
         * value is valid: positive, and for the CPU value also at most 100. Invalid entries in the
         * argument leave the current value. A null argument does nothing.
         */
        public void copy(AgoraConfig config) {
            if (config == null) {
                return;
            }

            // Example: this.joinRoomTime 20 with config.joinRoomTime 0 stays 20, and with config
            // 35 it becomes 35.
            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // Bounded to 1 through 100 inclusive; config 120 or 0 leaves this value unchanged,
            // while config 100 is taken.
            if (config.badCpuValue > 0 && config.badCpuValue <= 100) {
                this.badCpuValue = config.badCpuValue;
            }
            // Counts, like the times, must be strictly positive to override.
            if (config.badCpuCount > 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (config.normalCpuCount > 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (config.badNetworkValue > 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (config.badNetworkCount > 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (config.normalNetworkCount > 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (config.badLocalVideoValue > 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue > 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }
        }

        /**
         * Fills gaps in this object from the argument. A field is replaced only when this object's
         * own value is invalid, and then the argument's value is taken as is, even when it is also
         * zero or out of range. A null argument does nothing.
         */
        public void update(AgoraConfig config) {
            if (config == null) {
                return;
            }

            // Example: this 0 with config 15 gives 15, this 0 with config 0 stays 0, and this 40
            // is kept no matter what config holds.
            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // An own value above 100 also counts as a gap: this 150 with config 80 becomes 80, and
            // this 150 with config 0 becomes 0.
            if (this.badCpuValue <= 0 || this.badCpuValue > 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (this.badCpuCount <= 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (this.normalCpuCount <= 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (this.badNetworkValue <= 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (this.badNetworkCount <= 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (this.normalNetworkCount <= 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (this.badLocalVideoValue <= 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue <= 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }
        }

        @Override
        public String toString() {
            // Labels abbreviate the field names, such as jRT for joinRoomTime, lVT for
            // localVideoTime and badCpuV for badCpuValue, and the groups appear in a fixed order.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badCpuV=" + badCpuValue + ", " + "badCpuC=" + badCpuCount + ", " + "norCpuC=" + normalCpuCount + ", " +
                    "badNV=" + badNetworkValue + ", " + "badNC=" + badNetworkCount + ", " + "norNC=" + normalNetworkCount + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Uses the same numeric merge rules as AgoraConfig and adds a list of strings read from the
     * devicelist key.
     */
    public static class ZMrtcConfig extends ZMMediaConfig {
        /**
         * Null when the JSON has no devicelist entry.
         */
        public ArrayList<String> devicelist;
        /**
         * Numeric fields follow the valid-value overlay rule (positive, CPU value within 1 to
         * 100), then the device list is taken from the argument.
         */
        public void copy(ZMrtcConfig config) {
            if (config == null) {
                return;
            }

            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (config.badCpuValue > 0 && config.badCpuValue <= 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (config.badCpuCount > 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (config.normalCpuCount > 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (config.badNetworkValue > 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (config.badNetworkCount > 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (config.normalNetworkCount > 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (config.badLocalVideoValue > 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue > 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // Assigned without a check, so the argument's list instance becomes shared by both
            // objects, and a null list in the argument replaces this object's list with null.
            this.devicelist = config.devicelist;
        }

        /**
         * Applies the gap rule to the inherited numeric fields only; devicelist keeps whatever
         * this object already holds.
         */
        public void update(ZMrtcConfig config) {
            if (config == null) {
                return;
            }

            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (this.badCpuValue <= 0 || this.badCpuValue > 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (this.badCpuCount <= 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (this.normalCpuCount <= 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (this.badNetworkValue <= 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (this.badNetworkCount <= 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (this.normalNetworkCount <= 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (this.badLocalVideoValue <= 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue <= 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }
        }

        @Override
        public String toString() {
            // Same layout as the other numeric summaries, with devicelist appended through the
            // list's own toString, or "null" when it is absent.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badCpuV=" + badCpuValue + ", " + "badCpuC=" + badCpuCount + ", " + "norCpuC=" + normalCpuCount + ", " +
                    "badNV=" + badNetworkValue + ", " + "badNC=" + badNetworkCount + ", " + "norNC=" + normalNetworkCount + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount + ", " +
                    "devicelist=" + devicelist;
        }
    }

    /**
     * Of the inherited fields it handles only the timing values and the local and remote video
     * thresholds. The CPU and network fields are not copied, merged or printed. It adds two
     * signalling server strings.
     */
    public static class Tencentv2Config extends ZMMediaConfig {
        /**
         * Read from the key sig_server_pwd; it is left out of toString.
         */
        @SerializedName("sig_server_pwd")
        public String sigServerPwd;

        /**
         * Read from the key sig_server_url; like the other string field it does not appear in
         * toString.
         */
        @SerializedName("sig_server_url")
        public String sigServerUrl;

        /**
         * Overlays valid argument values onto this object; the video threshold values must lie
         * within 1 to 6 rather than merely being positive. A null argument does nothing.
         */
        public void copy(Tencentv2Config config) {
            if (config == null) {
                return;
            }

            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // Accepted only within 1 to 6 inclusive: config 7 or 0 leaves this value unchanged,
            // and config 6 is taken.
            if (config.badLocalVideoValue > 0 && config.badLocalVideoValue <= 6) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue > 0 && config.badRemoteVideoValue <= 6) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // A string counts as set only when it is non-null and non-empty, so an empty string in
            // the argument never clears this value.
            if (config.sigServerPwd != null && !config.sigServerPwd.isEmpty()) {
                this.sigServerPwd = config.sigServerPwd;
            }

            if (config.sigServerUrl != null && !config.sigServerUrl.isEmpty()) {
                this.sigServerUrl = config.sigServerUrl;
            }
        }

        /**
         * Gap-filling merge over the same fields copy handles; an own video threshold outside 1 to
         * 6 is treated as unset.
         */
        public void update(Tencentv2Config config) {
            if (config == null) {
                return;
            }

            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // Example: own value 8 is replaced by the argument's value, even if that is also
            // outside the range, while own value 4 is kept.
            if (this.badLocalVideoValue <= 0 || this.badLocalVideoValue > 6) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue <= 0 || this.badRemoteVideoValue > 6) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // A null or empty own string takes the argument's string, which may itself be null.
            if (this.sigServerPwd == null || this.sigServerPwd.isEmpty()) {
                this.sigServerPwd = config.sigServerPwd;
            }
            if (this.sigServerUrl == null || this.sigServerUrl.isEmpty()) {
                this.sigServerUrl = config.sigServerUrl;
            }
        }

        @Override
        public String toString() {
            // Prints only the timing values and the two video threshold groups.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Numeric rules match AgoraConfig, including the 1 to 100 bound on the CPU value; adds two
     * strings read from the appid and app_address keys.
     */
    public static class HuaWeiConfig extends ZMMediaConfig {
        @SerializedName("appid")
        public String appid;

        @SerializedName("app_address")
        public String appAddress;

        /**
         * Numeric fields use the valid-value overlay rule; the two strings at the end follow a
         * different rule.
         */
        public void copy(HuaWeiConfig config) {
            if (config == null) {
                return;
            }

            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (config.badCpuValue > 0 && config.badCpuValue <= 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (config.badCpuCount > 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (config.normalCpuCount > 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (config.badNetworkValue > 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (config.badNetworkCount > 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (config.normalNetworkCount > 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (config.badLocalVideoValue > 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue > 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // Both strings are assigned without checks, so a null or empty value in the argument
            // overwrites this object's strings.
            this.appid = config.appid;
            this.appAddress = config.appAddress;
        }

        /**
         * Gap-filling merge; the strings are filled only when this object's own value is null or
         * empty.
         */
        public void update(HuaWeiConfig config) {
            if (config == null) {
                return;
            }

            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (this.badCpuValue <= 0 || this.badCpuValue > 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (this.badCpuCount <= 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (this.normalCpuCount <= 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (this.badNetworkValue <= 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (this.badNetworkCount <= 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (this.normalNetworkCount <= 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (this.badLocalVideoValue <= 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue <= 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // Example: own appid "" with argument appid "x" becomes "x", and a non-empty own appid
            // is kept.
            if (this.appid == null || this.appid.isEmpty()) {
                this.appid = config.appid;
            }
            if (this.appAddress == null || this.appAddress.isEmpty()) {
                this.appAddress = config.appAddress;
            }
        }

        @Override
        public String toString() {
            // The only summary in this class that prints both of its extra string fields.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badCpuV=" + badCpuValue + ", " + "badCpuC=" + badCpuCount + ", " + "norCpuC=" + normalCpuCount + ", " +
                    "badNV=" + badNetworkValue + ", " + "badNC=" + badNetworkCount + ", " + "norNC=" + normalNetworkCount + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount + ", " +
                    "appid=" + appid + ", " + "appAddress=" + appAddress;
        }
    }

    /**
     * Carries the timing values and video thresholds, plus two id/key string pairs read from the
     * onetoone_* and onetomore_* keys; CPU and network fields are not handled.
     */
    public static class ZegoConfig extends ZMMediaConfig {
        @SerializedName("onetoone_appid")
        public String onetoone_appid;

        @SerializedName("onetoone_appkey")
        public String onetoone_appkey;

        @SerializedName("onetomore_appid")
        public String onetomore_appid;

        @SerializedName("onetomore_appkey")
        public String onetomore_appkey;

        /**
         * Overlays the argument onto this object. Unlike the other blocks, a video threshold value
         * of zero counts as valid here. A null argument does nothing.
         */
        public void copy(ZegoConfig config) {
            if (config == null) {
                return;
            }

            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // Any value of 0 or more overwrites, so config 0 sets this value to 0; only a negative
            // value is ignored.
            if (config.badLocalVideoValue >= 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue >= 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // Each of the four strings is taken only when it is non-null and non-empty, so an
            // empty argument value never clears an existing one.
            if (config.onetoone_appid != null && !config.onetoone_appid.isEmpty()) {
                this.onetoone_appid = config.onetoone_appid;
            }

            if (config.onetoone_appkey != null && !config.onetoone_appkey.isEmpty()) {
                this.onetoone_appkey = config.onetoone_appkey;
            }

            if (config.onetomore_appid != null && !config.onetomore_appid.isEmpty()) {
                this.onetomore_appid = config.onetomore_appid;
            }

            if (config.onetomore_appkey != null && !config.onetomore_appkey.isEmpty()) {
                this.onetomore_appkey = config.onetomore_appkey;
            }
        }

        /**
         * Gap-filling merge where an own video threshold counts as set only within 0 to 3
         * inclusive.
         */
        public void update(ZegoConfig config) {
            if (config == null) {
                return;
            }

            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            // Example: own 0 or 3 is kept, while own -1 or 5 takes the argument's value unchecked.
            if (this.badLocalVideoValue < 0 || this.badLocalVideoValue > 3) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue < 0 || this.badRemoteVideoValue > 3) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }

            // Each of the four strings is filled from the argument only when this object's own
            // string is null or empty.
            if (this.onetoone_appid == null || this.onetoone_appid.isEmpty()) {
                this.onetoone_appid = config.onetoone_appid;
            }
            if (this.onetoone_appkey == null || this.onetoone_appkey.isEmpty()) {
                this.onetoone_appkey = config.onetoone_appkey;
            }
            if (this.onetomore_appid == null || this.onetomore_appid.isEmpty()) {
                this.onetomore_appid = config.onetomore_appid;
            }
            if (this.onetomore_appkey == null || this.onetomore_appkey.isEmpty()) {
                this.onetomore_appkey = config.onetomore_appkey;
            }
        }


        @Override
        public String toString() {
            // Prints the timing values and video thresholds; none of the id or key strings is
            // included.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount;
        }


    }

    /**
     * Numeric rules match AgoraConfig; adds webDomain, which gets a non-null default in the
     * constructor.
     */
    public static class ZoomConfig extends ZMMediaConfig {
        /**
         * Has no annotation, so Gson reads it from the webDomain key.
         */
        public String webDomain;

        /**
         * Gson builds objects through an available no-argument constructor, so parsed blocks whose
         * JSON omits webDomain still hold this default.
         */
        public ZoomConfig() {
            webDomain = "https://zoom.us";
        }

        /**
         * Overlays the argument's valid numeric fields using the same rules as AgoraConfig;
         * webDomain is not transferred.
         */
        public void copy(ZoomConfig config) {
            if (config == null) {
                return;
            }

            if (config.joinRoomTime > 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (config.localVideoTime > 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (config.localAudioTime > 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (config.remoteVideoTime > 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (config.remoteAudioTime > 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (config.badCpuValue > 0 && config.badCpuValue <= 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (config.badCpuCount > 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (config.normalCpuCount > 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (config.badNetworkValue > 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (config.badNetworkCount > 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (config.normalNetworkCount > 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (config.badLocalVideoValue > 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (config.badLocalVideoCount > 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (config.normalLocalVideoCount > 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (config.badRemoteVideoValue > 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (config.badRemoteVideoCount > 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (config.normalRemoteVideoCount > 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }
        }

        /**
         * Gap-filling merge over the numeric fields only; webDomain keeps its own value.
         */
        public void update(ZoomConfig config) {
            if (config == null) {
                return;
            }

            if (this.joinRoomTime <= 0) {
                this.joinRoomTime = config.joinRoomTime;
            }
            if (this.localVideoTime <= 0) {
                this.localVideoTime = config.localVideoTime;
            }
            if (this.localAudioTime <= 0) {
                this.localAudioTime = config.localAudioTime;
            }
            if (this.remoteVideoTime <= 0) {
                this.remoteVideoTime = config.remoteVideoTime;
            }
            if (this.remoteAudioTime <= 0) {
                this.remoteAudioTime = config.remoteAudioTime;
            }

            if (this.badCpuValue <= 0 || this.badCpuValue > 100) {
                this.badCpuValue = config.badCpuValue;
            }
            if (this.badCpuCount <= 0) {
                this.badCpuCount = config.badCpuCount;
            }
            if (this.normalCpuCount <= 0) {
                this.normalCpuCount = config.normalCpuCount;
            }

            if (this.badNetworkValue <= 0) {
                this.badNetworkValue = config.badNetworkValue;
            }
            if (this.badNetworkCount <= 0) {
                this.badNetworkCount = config.badNetworkCount;
            }
            if (this.normalNetworkCount <= 0) {
                this.normalNetworkCount = config.normalNetworkCount;
            }

            if (this.badLocalVideoValue <= 0) {
                this.badLocalVideoValue = config.badLocalVideoValue;
            }
            if (this.badLocalVideoCount <= 0) {
                this.badLocalVideoCount = config.badLocalVideoCount;
            }
            if (this.normalLocalVideoCount <= 0) {
                this.normalLocalVideoCount = config.normalLocalVideoCount;
            }

            if (this.badRemoteVideoValue <= 0) {
                this.badRemoteVideoValue = config.badRemoteVideoValue;
            }
            if (this.badRemoteVideoCount <= 0) {
                this.badRemoteVideoCount = config.badRemoteVideoCount;
            }
            if (this.normalRemoteVideoCount <= 0) {
                this.normalRemoteVideoCount = config.normalRemoteVideoCount;
            }
        }

        @Override
        public String toString() {
            // Prints the numeric fields in the shared order; webDomain is not included.
            return "jRT=" + joinRoomTime + ", " + "lVT=" + localVideoTime + ", " + "lAT=" + localAudioTime + ", " +
                    "rVT=" + remoteVideoTime + ", " + "rAT=" + remoteAudioTime + ", " +
                    "badCpuV=" + badCpuValue + ", " + "badCpuC=" + badCpuCount + ", " + "norCpuC=" + normalCpuCount + ", " +
                    "badNV=" + badNetworkValue + ", " + "badNC=" + badNetworkCount + ", " + "norNC=" + normalNetworkCount + ", " +
                    "badLVV=" + badLocalVideoValue + ", " + "badLVC=" + badLocalVideoCount + ", " + "norLVC=" + normalLocalVideoCount + ", " +
                    "badRVV=" + badRemoteVideoValue + ", " + "badRVC=" + badRemoteVideoCount + ", " + "norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Always writes every backend label, leaving it empty when that block is null, so an empty
     * config prints the labels "agora=", "zego=" and so on with nothing after them.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("version=").append(version).append(", ");
        // Labels here are abbreviations: msT is minSendEventInterval and rtB is
        // realTimeBpInterval.
        builder.append("msT=").append(minSendEventInterval).append(", ");
        builder.append("rtB=").append(realTimeBpInterval).append(", ");
        // The backends are printed in the order agora, zego, tencentv2, zmrtc, huawei, zoom, which
        // is not the declaration order.
        builder.append("agora=");
        if (this.agora != null) {
            builder.append(this.agora.toString());
        }
        builder.append(", ").append("zego=");
        if (this.zego != null) {
            builder.append(this.zego.toString());
        }
        builder.append(", ").append("tencentv2=");
        if (this.tencentv2 != null) {
            builder.append(this.tencentv2.toString());
        }
        builder.append(", ").append("zmrtc=");
        if (this.zmrtc != null) {
            builder.append(this.zmrtc.toString());
        }
        builder.append(", ").append("huawei=");
        if (this.huawei != null) {
            builder.append(this.huawei.toString());
        }
        builder.append(", ").append("zoom=");
        if (this.zoom != null) {
            builder.append(this.zoom.toString());
        }
        // The output ends with a single space instead of a separator.
        builder.append(" ");

        return builder.toString();
    }
}
