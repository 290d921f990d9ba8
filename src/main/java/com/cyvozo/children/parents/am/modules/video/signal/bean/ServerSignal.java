/*
 * Central table of the event names exchanged with the class server, grouped by concern: socket
 * lifecycle and classroom control, voice, zmg games, whiteboard and chat, embedded game bridge
 * messages, and the AI practice playback flow. Each constant is only a string, so sender and
 * listener must agree on the exact text, including spaces and case; the constant names themselves
 * are never sent. Some values repeat: lesson end appears in both SocketSignal and AiClassSignal,
 * and jsbMessage sits behind two GameInteraction names, so one incoming string can match several
 * constants.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

/**
 * description :  服务器信号字段
 */

public class ServerSignal {

    /**
     * socket 信号
     */
    public static class SocketSignal {
        /**
         * Most socket signals are lowercase words separated by spaces, and the text must match the
         * server's exactly.
         */
        public static final String REFRESH_CHANNEL = "refresh channel";
        public static final String USER_CONNECT = "user connect";
        public static final String USER_DISCONNECT = "user disconnect";
        public static final String USER_KICKED = "user kicked";
        public static final String CHOOSE_PEOPLE_START = "choose people start";
        public static final String CHOOSE_PEOPLE_RESULT = "choose people result";
        public static final String CHOOSE_PEOPLE_END = "choose people end";
        public static final String ANSWER_FIRST_START = "answer first start";
        public static final String ANSWER_FIRST_RESULT = "answer first result";
        public static final String ANSWER_FIRST_END = "answer first end";
        public static final String LESSON_START = "lesson start";
        public static final String REST_START = "rest start";
        public static final String FORBIDDEN_DRAW = "forbidden draw";
        /**
         * From here the connection lifecycle names use single words or underscores instead of
         * spaces, unlike the custom signals above.
         */
        public static final String EVENT_DISCONNECT = "disconnect";
        public static final String EVENT_RECONNECT = "reconnect";
        public static final String EVENT_RECONNECT_ERROR = "reconnect_error";
        public static final String EVENT_RECONNECT_FAILED = "reconnect_failed";

        /**
         * connect_error and connect_timeout differ from connect only by a suffix, so comparisons
         * must use the whole string.
         */
        public static final String EVENT_CONNECT_ERROR = "connect_error";
        public static final String EVENT_CONNECT = "connect";
        public static final String EVENT_CONNECT_TIMEOUT = "connect_timeout";
        public static final String EVENT_ERROR = "error";
        /**
         * Despite the EVENT_ prefix, this value uses spaces like the custom signals rather than
         * the underscore style around it.
         */
        public static final String EVENT_SOCKET_ERR_CODE = "socket error message";

        //换新码
        public static final String SEND_DEVICE = "send device";
        public static final String EMIT_ON_SELF = "emit on self";

        /**
         * 关闭辅助反馈
         */
        public static final String AUTO_CLOSE = "auto close";

        /**
         * 换编号
         */
        public static final String MOVE_POSITION = "move position";

        /**
         * 下课
         */
        public static final String LESSON_END = "lesson end";


        public static final String JOIN = "join";

        public static final String GET_STATE = "get state";
        /**
         * The value sent is change worker order, not anything about logs, so listeners must match
         * this text rather than the constant name.
         */
        public static final String ORDER_UPLOAD_LOG = "change worker order";

        public static final String VIRTUAL_STUDENT = "virtual student";
        public static final String GET_USER_UPSTAIR = "get user upstair";
        public static final String AUDIO_CHANNEL = "audio channel";

        public static final String MASSIVE_DATA_END = "massive data end";
    }


    /**
     * 话音信号
     */
    public static class MediaSignal {
        public static final String MUTE_VOICE = "mute voice";
        public static final String PRIVATE_CHAT = "private chat";
    }

    /**
     * zmg 信号
     */
    public static class GameSignal {
        /**
         * Same text as CoursewareStr.ZMG, but the two are separate constants, so changing one
         * leaves the other as it is.
         */
        public static final String ZMG = "zmg";
        public static final String GET_ZMG = "get zmg";
    }

    /**
     * watcher & teacher, whiteboard 白板信号
     */
    public static class WhiteBoardSignal {

        /**
         * 教师设置课件数据
         */
        public static final String WHITEBOARD_DATA = "whiteboard data";

        /**
         * 缓存当前页数据
         */
        public static final String WHITEBOARD_CURRENT_DATA = "whiteboard current data";

        /**
         * 组件数据更新页信息
         */
        public static final String WHITEBOARD_PAGE = "whiteboard page";

        public static final String WHITEBOARD_CATCH_UP_DATA = "whiteboard catch up data";

        /**
         * 聊天消息
         */
        public static final String CHAT_MESSAGE = "chat message";

        /**
         * 点赞数据下发
         */
        public static final String GET_ALL_STARS = "get all stars";

        /**
         * 实时推送助教 instructor 点赞
         */
        public static final String GET_BATCH_GIVE_GOOD = "get batch give good";

        public static final String CLIENT_GRAPH_ABILITY = "client graph ability";
        public static final String CLIENT_ID = "client id";


        public static final String EMIT_TO_MOBILE = "emit to mobile";

        public static final String GET_SHARING_SCREEN = "get sharing screen";

        public static final String ENTER_BACKGROUND = "enter background";


        /**
         * 截屏信号
         */
        public static final String SCREEN_SHOT = "ScreenShot";


        /**
         * 失败了没有其他页可供切换
         */
        public static final String CLOSE_PPT_DOC = "close ppt doc";

        /**
         * 插入的文件，状态是open
         */
        public static final String OPEN_PPT_DOC = "open ppt doc";


        /**
         * 操作提示信号
         */
        public static final String OPERATION_NOTIFY = "operation notify";
    }


    /**
     * 游戏交互 信号
     */
    public static class GameInteraction {

        //PPT  替换or  插入
        public static final String GAME_START_CLASS = "startClass";

        //界面资源单独加载  插入
        public static final String GAME_SHOW_GAME = "showGame";

        //翻页
        public static final String GAME_BEFORE = "jsbMessage";

        /**
         * The bridge message names in this group are camelCase or single words, unlike the spaced
         * socket names.
         */
        public static final String ZMG_LOG = "log";

        //右滑事件
        public static final String PARTNER_CHANGE = "jsbMessage";

        /**
         * Mixed-case value; matching is exact, so its capitals must be kept as written.
         */
        public static final String ZMG_CLIENT_ONLY ="ZMGClientOnly";

    }

    /**
     * 陪练 AI 推播信号
     */
    public static class AiClassSignal {
        /**
         * LESSON_OVER and LESSON_END are distinct texts, and LESSON_END equals
         * SocketSignal.LESSON_END, so comparing the string alone cannot tell which group it came
         * from.
         */
        public static final String LESSON_OVER = "lesson over";
        public static final String LESSON_END = "lesson end";


        public static final String PLAY_BASE_RESOURCE = "play base resource";
        public static final String PLAY_RESOURCE = "play resource";
        public static final String PLAY_PREPARE = "play prepare";
        public static final String PLAY_START = "play start";
        public static final String PLAY_PAUSE = "play pause";
        public static final String PLAY_RESUME = "play resume";
        public static final String PLAY_END = "play end";
        public static final String PLAY_TIMER = "play timer";
        public static final String PLAY_TIMER_END = "play timer end";
        public static final String SET_ANSWER = "set answer";
        public static final String PLAY_TIME_RECORD = "play time record";
        public static final String GET_STARS = "get stars";
        public static final String GIVE_GOOD = "give good";


        //课程即将开始
        public static final String LESSON_WILL_START = "lesson will start";

        //回放资源类型非法
        public static final String PLAY_RESOURCE_ILLEGAL = "play resource illegal";

        /**
         * PLAY_RESOURCE, PLAY_RESOURCE_ILLEGAL and this one share a leading text, so matching on a
         * prefix would confuse them; compare whole strings.
         */
        public static final String PLAY_RESOURCE_REQUEST = "play resource request";
    }
}
