/*
 * Holds int codes for errors, log levels, video and audio profiles, audio scenarios, channel
 * profiles, client roles, connection reasons and states, media device types and rotations, plus
 * numbered OPTION groups and three small enums. Every field is public static final with a literal
 * value, so it is a compile-time constant inlined into callers, and changing one needs callers
 * recompiled. Nothing in the type stops one family's value being passed where another's is
 * expected. Names with only a number after the prefix, such as ERR_1001 or VIDEO_PROFILE_35, carry
 * that number as value, and OPTION_g_n has value n.
 */
package io.agora.rtc2;

public class RtcConstants {

    /**
     * ERROR_0 through ERROR_6 cover 0 to 6 consecutively. ERR_0 to ERR_6 below hold the same
     * numbers, so a single switch cannot list one constant from each family for the same value:
     * duplicate case labels do not compile.
     */
    public static final int ERROR_0 = 0;

    public static final int ERROR_1 = 1;

    public static final int ERROR_2 = 2;

    public static final int ERROR_3 = 3;

    public static final int ERROR_4 = 4;

    public static final int ERROR_5 = 5;

    public static final int ERROR_6 = 6;

    /**
     * Log levels are not consecutive (8, 16, 20). Numerically ERROR < WARNING < INFO, which
     * matters to any code that compares levels by size.
     */
    public static final int LOG_LEVEL_ERROR = 8;

    public static final int LOG_LEVEL_WARNING = 16;

    public static final int LOG_LEVEL_INFO = 20;

    /**
     * The named join-channel and DS error codes from here through 1051 have the same values as the
     * like-named fields in RtcEventAdapter.LogConstants.
     */
    public static final int ERROR_JOIN_CHANNEL_REJECTED = 103;

    public static final int ERROR_JOIN_CHANNEL_NAME_NULL = 104;

    public static final int ERROR_INVALID_CHANNELNAME = 105;

    public static final int ERROR_INVALID_APPID = 106;

    public static final int ERROR_INVALID_DYNAMICKEY = 107;

    /**
     * ERROR_111 equals ERR_111 below, so a received 111 matches both.
     */
    public static final int ERROR_111 = 111;

    public static final int ERROR_118 = 118;

    public static final int ERROR_119 = 119;

    public static final int ERROR_JOIN_CHANNEL_CHANNELNAME_INVALID_ARG = 121;

    public static final int ERROR_JOIN_CHANNEL_CHANNELNAME_LEN = 122;

    public static final int ERROR_INVALID_EXTRA_INFO = 701;

    public static final int ERROR_DS_ERROR_RENEW_TIME_OUT_FAILED = 1014;

    public static final int ERROR_DS_ERROR_DYNAMICKEY_TIMEOUT = 1016;

    public static final int ERROR_DS_ERROR_DYNAMICKEY_EMPTY = 1019;

    public static final int ERROR_1031 = 1031;

    public static final int ERROR_1032 = 1032;

    public static final int ERROR_DS_INIT_FAILED = 1033;

    public static final int ERROR_FAILED_JOIN_CHANNEL_VOS = 1051;

    public static final int ERROR_1052 = 1052;

    public static final int ERR_VIDEO_DEVICE_PERMISSION = 1053;


    /**
     * ERR_ codes start again at 0 and skip numbers (there is no ERR_8 or ERR_16), so code cannot
     * walk the codes by counting.
     */
    public static final int ERR_0 = 0;

    public static final int ERR_1 = 1;

    public static final int ERR_2 = 2;

    public static final int ERR_3 = 3;

    public static final int ERR_4 = 4;

    public static final int ERR_5 = 5;

    public static final int ERR_6 = 6;

    public static final int ERR_7 = 7;

    public static final int ERR_9 = 9;

    public static final int ERR_10 = 10;

    public static final int ERR_11 = 11;

    public static final int ERR_12 = 12;

    public static final int ERR_13 = 13;

    public static final int ERR_14 = 14;

    public static final int ERR_15 = 15;

    public static final int ERR_17 = 17;

    public static final int ERR_18 = 18;

    public static final int ERR_19 = 19;

    public static final int ERR_101 = 101;

    /**
     * Value 102, in the same numeric range as the surrounding 1xx ERR_ codes; as a plain int it is
     * accepted anywhere an error code is.
     */
    public static final int VIDEO_PROFILE_360P_4 = 102;

    public static final int ERR_109 = 109;

    public static final int ERR_110 = 110;

    public static final int ERR_111 = 111;

    public static final int ERR_112 = 112;

    public static final int ERR_113 = 113;

    public static final int ERR_114 = 114;

    public static final int ERR_115 = 115;

    public static final int ERR_116 = 116;

    public static final int VIDEO_PROFILE_360P_6 = 120;

    public static final int VIDEO_PROFILE_360P_8 = 123;

    public static final int VIDEO_PROFILE_360P_9 = 124;

    /**
     * Same value, 124, as VIDEO_PROFILE_360P_9. Code receiving 124 cannot tell which was meant,
     * and a switch can list only one of them.
     */
    public static final int VIDEO_PROFILE_360P_10 = 124;

    public static final int VIDEO_PROFILE_360P_11 = 125;

    public static final int VIDEO_PROFILE_480P_3 = 126;

    public static final int VIDEO_PROFILE_480P_4 = 127;

    public static final int VIDEO_PROFILE_480P_6 = 128;

    public static final int VIDEO_PROFILE_480P_8 = 129;

    public static final int VIDEO_PROFILE_480P_9 = 130;

    /**
     * The ERR_10xx codes are sparse. 1014, 1016 and 1019 are the ERROR_DS_ constants above rather
     * than ERR_ fields.
     */
    public static final int ERR_1001 = 1001;

    public static final int ERR_1002 = 1002;

    public static final int ERR_1003 = 1003;

    public static final int ERR_1004 = 1004;

    public static final int ERR_1005 = 1005;

    public static final int ERR_1006 = 1006;

    public static final int ERR_1007 = 1007;

    public static final int ERR_1008 = 1008;

    public static final int ERR_1009 = 1009;

    public static final int ERR_1010 = 1010;

    public static final int ERR_1011 = 1011;

    public static final int ERR_1012 = 1012;

    public static final int ERR_1013 = 1013;

    public static final int ERR_1015 = 1015;

    public static final int ERR_1017 = 1017;

    public static final int ERR_1018 = 1018;

    public static final int ERR_1022 = 1022;

    public static final int ERR_1023 = 1023;

    public static final int ERR_1030 = 1030;

    public static final int ERR_NO_AGORA_APPLICATION = 1359;

    public static final int ERR_LOW_LEVEL_SYSTEM = 1360;

    public static final int ERR_LICENSE_CREDENTIAL_INVALID = 1501;

    public static final int ERR_ENCRYPTED_STREAM_NOT_ALLOWED_PUBLISH = 1600;

    public static final int ERR_INVALID_ENCRYPTED_STRING = 1601;

    public static final int ERR_ENCRYPTED_STREAM_AND_UNENCRYPTED_AUDIENCE = 1602;

    public static final int ERR_1603 = 1603;


    ///////////////////////////////////////////////////////////
    ////////////////////// VIDEO_PROFILE //////////////////////
    ///////////////////////////////////////////////////////////

    @Deprecated
    public static final int VIDEO_PROFILE_120P = 0;

    @Deprecated
    public static final int VIDEO_PROFILE_240P = 2;

    @Deprecated
    public static final int VIDEO_PROFILE_10 = 10;

    @Deprecated
    public static final int VIDEO_PROFILE_12 = 12;

    @Deprecated
    public static final int VIDEO_PROFILE_13 = 13;

    @Deprecated
    public static final int VIDEO_PROFILE_20 = 20;

    @Deprecated
    public static final int VIDEO_PROFILE_22 = 22;

    @Deprecated
    public static final int VIDEO_PROFILE_23 = 23;

    @Deprecated
    public static final int VIDEO_PROFILE_120P_3 = 30;

    @Deprecated
    public static final int VIDEO_PROFILE_180P_3 = 32;

    @Deprecated
    public static final int VIDEO_PROFILE_480P = 33;

    @Deprecated
    public static final int VIDEO_PROFILE_35 = 35;

    @Deprecated
    public static final int VIDEO_PROFILE_36 = 36;

    @Deprecated
    public static final int VIDEO_PROFILE_37 = 37;

    @Deprecated
    public static final int VIDEO_PROFILE_38 = 38;

    @Deprecated
    public static final int VIDEO_PROFILE_39 = 39;

    /**
     * VIDEO_PROFILE_360P_3 is 100, outside the 0 to 72 span of the other deprecated profiles. It
     * sits between 39 and 40 only in declaration order.
     */
    @Deprecated
    public static final int VIDEO_PROFILE_360P_3 = 100;

    @Deprecated
    public static final int VIDEO_PROFILE_240P_3 = 40;

    @Deprecated
    public static final int VIDEO_PROFILE_42 = 42;

    @Deprecated
    public static final int VIDEO_PROFILE_43 = 43;

    @Deprecated
    public static final int VIDEO_PROFILE_45 = 45;

    @Deprecated
    public static final int VIDEO_PROFILE_240P_4 = 47;

    @Deprecated
    public static final int VIDEO_PROFILE_48 = 48;

    @Deprecated
    public static final int VIDEO_PROFILE_49 = 49;

    @Deprecated
    public static final int VIDEO_PROFILE_50 = 50;

    @Deprecated
    public static final int VIDEO_PROFILE_52 = 52;

    @Deprecated
    public static final int VIDEO_PROFILE_54 = 54;

    @Deprecated
    public static final int VIDEO_PROFILE_55 = 55;

    @Deprecated
    public static final int VIDEO_PROFILE_270P_3 = 60;

    @Deprecated
    public static final int VIDEO_PROFILE_62 = 62;

    @Deprecated
    public static final int VIDEO_PROFILE_64 = 64;

    @Deprecated
    public static final int VIDEO_PROFILE_66 = 66;

    @Deprecated
    public static final int VIDEO_PROFILE_67 = 67;

    @Deprecated
    public static final int VIDEO_PROFILE_70 = 70;

    @Deprecated
    public static final int VIDEO_PROFILE_72 = 72;

    /**
     * VIDEO_PROFILE_DEFAULT is 30, the same value as VIDEO_PROFILE_120P_3, so a profile of 30
     * reads as both.
     */
    @Deprecated
    public static final int VIDEO_PROFILE_DEFAULT = 30;


    /**
     * AUDIO_PROFILE_ ints 0 to 5 match the AudioProfile enum values one for one. For example,
     * AUDIO_PROFILE_MUSIC_STANDARD and AudioProfile.getValue(MUSIC_STANDARD) are both 2.
     */
    public static final int AUDIO_PROFILE_DEFAULT = 0;

    public static final int AUDIO_PROFILE_SPEECH_STANDARD = 1;

    public static final int AUDIO_PROFILE_MUSIC_STANDARD = 2;

    public static final int AUDIO_PROFILE_MUSIC_STANDARD_STEREO = 3;

    public static final int AUDIO_PROFILE_MUSIC_HIGH_QUALITY = 4;

    public static final int AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO = 5;


    /**
     * AUDIO_SCENARIO_ ints match the AudioScenario enum below value for value; SHOWROOM is 4 in
     * both.
     */
    public static final int AUDIO_SCENARIO_DEFAULT = 0;

    public static final int AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT = 1;

    public static final int AUDIO_SCENARIO_EDUCATION = 2;

    public static final int AUDIO_SCENARIO_GAME_STREAMING = 3;

    public static final int AUDIO_SCENARIO_SHOWROOM = 4;

    public static final int AUDIO_SCENARIO_CHATROOM_GAMING = 5;


    /**
     * In OPTION_ names the first number is the group and the second is the value, so OPTION_7_50
     * is 50 in group 7. Groups reuse small numbers, so only context tells one group's 1 from
     * another's.
     */
    public static final int OPTION_1_0 = 0;

    public static final int OPTION_1_1 = 1;

    public static final int OPTION_1_2 = 2;

    public static final int OPTION_1_3 = 3;

    public static final int OPTION_1_4 = 4;

    public static final int OPTION_1_5 = 5;

    public static final int OPTION_1_6 = 6;

    public static final int OPTION_1_7 = 7;

    public static final int OPTION_1_8 = 8;

    public static final int OPTION_1_9 = 9;


    public static final int OPTION_2_0 = 0;

    public static final int OPTION_2_1 = 1;

    public static final int OPTION_2_2 = 2;

    public static final int OPTION_2_3 = 3;

    public static final int OPTION_2_4 = 4;


    ///////////////////////////////////////////////////////////
    //////////////////// CHANNEL_PROFILE //////////////////////
    ///////////////////////////////////////////////////////////

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;

    /**
     * Channel profiles run 0 to 2. RtcEventAdapter.ChannelConstants declares a
     * CHANNEL_PROFILE_COMMUNICATION of 1, so the same name has different values in the two
     * classes.
     */
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CHANNEL_PROFILE_GAME = 2;

    ///////////////////////////////////////////////////////////
    ////////////////////// USER_ROLE //////////////////////////
    ///////////////////////////////////////////////////////////

    public static final int CLIENT_ROLE_BROADCASTER = 1;

    /**
     * Client roles start at 1, not 0. RtcEventAdapter.RoleConstants uses the same 1 and 2 for
     * broadcaster and audience, but also has a host role at 0.
     */
    public static final int CLIENT_ROLE_AUDIENCE = 2;


    public static final int OPTION_3_0 = 0;

    public static final int OPTION_3_1 = 1;

    public static final int OPTION_3_2 = 2;


    ///////////////////////////////////////////////////////////
    //////////////////// CONNECTION_CHANGED_REASON ////////////
    ///////////////////////////////////////////////////////////

    public static final int CONNECTION_CHANGED_CONNECTING = 0;

    /**
     * Connection-change reasons run 0 to 10 with no gaps.
     */
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;

    public static final int CONNECTION_CHANGED_INTERRUPTED = 2;

    public static final int CONNECTION_CHANGED_BANNED_BY_SERVER = 3;

    public static final int CONNECTION_CHANGED_JOIN_FAILED = 4;

    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    public static final int CONNECTION_CHANGED_INVALID_APP_ID = 6;

    public static final int CONNECTION_CHANGED_INVALID_CHANNEL_NAME = 7;

    public static final int CONNECTION_CHANGED_INVALID_TOKEN = 8;

    public static final int CONNECTION_CHANGED_TOKEN_EXPIRED = 9;

    public static final int CONNECTION_CHANGED_REJECTED_BY_SERVER = 10;


    public static final int OPTION_4_0 = 0;

    public static final int OPTION_4_1 = 1;


    ///////////////////////////////////////////////////////////
    //////////////////// CONNECTION_STATE /////////////////////
    ///////////////////////////////////////////////////////////

    public static final int CONNECTION_STATE_DISCONNECTED = 1;

    /**
     * Connection states start at 1 with DISCONNECTED, so 0 matches none of them and a
     * zero-initialized int field equals no state.
     */
    public static final int CONNECTION_STATE_CONNECTING = 2;

    public static final int CONNECTION_STATE_CONNECTED = 3;


    public static final int OPTION_5_0 = 0;

    public static final int OPTION_5_1 = 1;

    public static final int OPTION_5_2 = 2;


    public static final int OPTION_6_0 = 0;

    /**
     * Group 6 is declared out of numeric order (0, 2063, 15, 14, 12, 8), so declaration order
     * carries no ranking.
     */
    public static final int OPTION_6_2063 = 2063;

    public static final int OPTION_6_15 = 15;

    public static final int OPTION_6_14 = 14;

    public static final int OPTION_6_12 = 12;

    public static final int OPTION_6_8 = 8;


    ///////////////////////////////////////////////////////////
    ////////////////////// MEDIA_DEVICE_TYPE //////////////////
    ///////////////////////////////////////////////////////////

    public static final int MEDIA_DEVICE_TYPE_UNKNOWN = -1;

    /**
     * UNKNOWN is -1 and the known types run 0 to 5, so a zero default means AUDIO_PLAYOUT_DEVICE,
     * not unknown.
     */
    public static final int MEDIA_DEVICE_TYPE_AUDIO_PLAYOUT_DEVICE = 0;

    public static final int MEDIA_DEVICE_TYPE_AUDIO_RECORDING_DEVICE = 1;

    public static final int MEDIA_DEVICE_TYPE_VIDEO_RENDER_DEVICE = 2;

    public static final int MEDIA_DEVICE_TYPE_AUDIO_APPLICATION_PLAYOUT_VOLUME = 3;

    public static final int MEDIA_DEVICE_TYPE_VIDEO_CAPTURE_DEVICE = 4;

    public static final int MEDIA_DEVICE_TYPE_AUDIO_SCREEN_CAPTURER = 5;


    public static final int OPTION_7_0 = 0;

    public static final int OPTION_7_1 = 1;

    public static final int OPTION_7_50 = 50;

    public static final int OPTION_7_100 = 100;


    public static final int OPTION_8_0 = 0;

    public static final int OPTION_8_1 = 1;


    public static final int OPTION_9_0 = 0;

    public static final int OPTION_9_1 = 1;

    public static final int OPTION_9_2 = 2;


    public static final int OPTION_10_0 = 0;

    public static final int OPTION_10_1 = 1;

    public static final int OPTION_10_2 = 2;

    public static final int OPTION_10_3 = 3;

    public static final int OPTION_10_10 = 10;

    public static final int OPTION_10_20 = 20;

    public static final int OPTION_10_21 = 21;

    public static final int OPTION_10_22 = 22;

    public static final int OPTION_10_23 = 23;


    public static final int OPTION_11_1 = 1;

    public static final int OPTION_11_2 = 2;


    public static final int OPTION_12_0 = 0;

    public static final int OPTION_12_1 = 1;

    public static final int OPTION_12_2 = 2;


    public static final int OPTION_13_0 = 0;

    public static final int OPTION_13_1 = 1;

    public static final int OPTION_13_2 = 2;

    public static final int OPTION_13_3 = 3;


    public static final int OPTION_14_0 = 0;

    public static final int OPTION_14_1 = 1;


    public static final int OPTION_15_0 = 0;

    public static final int OPTION_15_1 = 1;

    public static final int OPTION_15_2 = 2;

    public static final int OPTION_15_3 = 3;


    public static final int OPTION_16_0 = 0;

    public static final int OPTION_16_1 = 1;

    public static final int OPTION_16_2 = 2;

    public static final int OPTION_16_3 = 3;

    public static final int OPTION_16_4 = 4;


    public static final int OPTION_17_0 = 0;

    public static final int OPTION_17_1 = 1;

    public static final int OPTION_17_2 = 2;

    public static final int OPTION_17_3 = 3;


    public static final int OPTION_18_0 = 0;

    public static final int OPTION_18_1 = 1;

    public static final int OPTION_18_2 = 2;

    public static final int OPTION_18_3 = 3;

    public static final int OPTION_18_4 = 4;


    /**
     * Audio mixing reasons are 1, 2 and 5; no constant here has the value 3 or 4.
     */
    public static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 1;

    public static final int AUDIO_MIXING_REASON_TOO_FREQUENT_CALL = 2;

    public static final int AUDIO_MIXING_REASON_MIX_FINISHED = 5;


    public static final int OPTION_19_0 = 0;

    public static final int OPTION_19_1 = 1;


    public static final int OPTION_20_0 = 0;

    public static final int OPTION_20_3 = 3;

    public static final int OPTION_20_4 = 4;

    public static final int OPTION_20_5 = 5;

    public static final int OPTION_20_6 = 6;


    // Rotation angles in degrees
    public static final int ROTATION_0 = 0;

    /**
     * Every rotation is a multiple of 90. ROTATION_DEFAULT below equals ROTATION_0, so a default
     * and an explicit 0 cannot be told apart.
     */
    public static final int ROTATION_90 = 90;

    public static final int ROTATION_180 = 180;

    public static final int ROTATION_270 = 270;

    public static final int ROTATION_DEFAULT = 0;


    /**
     * Enum twin of the AUDIO_SCENARIO_ ints. Each constant stores its own number, so reordering
     * the constants would change ordinal() but not getValue; getValue(EDUCATION) stays 2.
     */
    public enum AudioScenario {
        DEFAULT(0), CHATROOM_ENTERTAINMENT(1),
        EDUCATION(2), GAME_STREAMING(3), SHOWROOM(4), CHATROOM_GAMING(5);

        /**
         * The = 0 initializer runs before the constructor body, which then overwrites it, so each
         * constant ends up with its listed number. Nothing assigns the field after construction.
         */
        private int value = 0;

        AudioScenario(int value) {
            this.value = value;
        }

        /**
         * Static rather than an instance method, so it is called as AudioScenario.getValue(x); a
         * null argument throws NullPointerException on the field read.
         */
        public static int getValue(AudioScenario audioScenario) {
            return audioScenario.value;
        }
    }

    /**
     * Hex literals 0x00 to 0x05 equal the decimal 0 to 5 of the AUDIO_PROFILE_ ints.
     */
    public enum AudioProfile {
        DEFAULT(0x00),
        SPEECH_STANDARD(0x01),
        MUSIC_STANDARD(0x02),
        MUSIC_STANDARD_STEREO(0x03),
        MUSIC_HIGH_QUALITY(0x04),
        MUSIC_HIGH_QUALITY_STEREO(0x05);

        private int value = 0;

        AudioProfile(int value) {
            this.value = value;
        }

        /**
         * Same static shape as AudioScenario.getValue; a null argument throws
         * NullPointerException.
         */
        public static int getValue(AudioProfile audioProfile) {
            return audioProfile.value;
        }
    }

    /**
     * The values line up as two bits: AUDIO_ONLY (1) | VIDEO_ONLY (2) gives 3, the value of
     * AUDIO_AND_VIDEO, and NONE is 0.
     */
    public enum MediaType2 {
        NONE(0),
        AUDIO_ONLY(1),
        VIDEO_ONLY(2),
        AUDIO_AND_VIDEO(3);

        private int value = 0;

        MediaType2(int value) {
            this.value = value;
        }

        /**
         * For example, getValue(AUDIO_AND_VIDEO) returns 3; null throws NullPointerException.
         */
        public static int getValue(MediaType2 type) {
            return type.value;
        }
    }
}
