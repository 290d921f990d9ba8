/*
 * Connects the shared Socket.IO socket to an AiClassSocketListener for an AI lesson playback
 * session. init takes the socket that SocketToos.Init built and registers seven inbound handlers
 * through on(), which records each event name so destroy can unregister them later. Each inbound
 * handler logs and, where it takes a payload, parses the first argument with Gson into an entity.
 * It then posts the listener call to the UI thread and checks mlistener there, since destroy may
 * have cleared it in the meantime. The outbound send methods emit named events with an Ack that
 * only logs, except sendPlayResourceRequest, whose ack calls preparePlay. SocketToos.Init must run
 * before init, or every registration finds a null socket.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AiClassSocketEvents {
    private static final String TAG = "AiClassSocketEvents";
    /**
     * Read once in init from SocketToos.getSocket(); stays null before init, or when socket
     * creation failed.
     */
    private Socket msocket;
    /**
     * Every name passed to on() is kept here, including names recorded while the socket was null;
     * destroy walks this list to call off.
     */
    private List<String> addEventWhiteBoardList = new CopyOnWriteArrayList<>();
    /**
     * Receives every inbound event and the play resource request ack; destroy sets it to null.
     */
    private AiClassSocketListener mlistener;

    /**
     * The finally block runs even if off throws, so the listener is always dropped and ThreadUtils
     * and DealSocketUtil are always reset.
     */
    public void destroy() {
        try {
            // Each name recorded by on() is passed back to msocket.off. With a null socket, nothing
            // is called and the recorded names stay in the list.
            if (msocket != null && !addEventWhiteBoardList.isEmpty()) {
                for (String s : addEventWhiteBoardList) {

                    msocket.off(s);
                }
                // Emptying the list means a second destroy does not call off again for the same
                // names.
                addEventWhiteBoardList.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mlistener = null;
            ThreadUtils.release();
            DealSocketUtil.clearData();
        }
    }


    private void log(String msg) {
        Logger.d(msg);
    }

    /**
     * Arguments are joined with no separator, so args [a, b] log as "args: ab"; a JSONObject
     * argument logs its JSON text.
     */
    private void log(String msgs, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(" msgs: ").append(msgs).append(" args: ");
        for (Object arg : args) {
            sb.append(arg);
        }
        log(sb.toString());
    }

    /**
     * Turns the first argument into a RecordBaseInfo and hands it to onGetRecordBaseInfo.
     */
    private Emitter.Listener OnPlayBaseResource = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("OnPlayBaseResource", args);
            LogUtils.logE("play base resource");
            // A missing or null first argument drops the event silently, and the listener is not
            // called.
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            // The payload must be a JSONObject; any other type makes this cast throw inside the
            // socket callback.
            JSONObject jsonObject = (JSONObject) args[0];
            Gson gson = new Gson();
            // Parsing happens on the socket's thread; only the delivery moves to the UI thread.
            RecordBaseInfo recordBaseInfo = gson.fromJson(jsonObject.toString(),
                    RecordBaseInfo.class);

            ThreadUtils.runOnUiThread(() -> {
                // Checked inside the runnable, not before posting, so a destroy between receipt
                // and execution suppresses the call.
                if (mlistener != null) {
                    mlistener.onGetRecordBaseInfo(recordBaseInfo);
                }
            });

        }
    };
    /**
     * Parses the first argument into a PlayRecorder and also records the raw JSON through
     * FullLinkHelper under "ai_socket_play_resource".
     */
    private Emitter.Listener OnPlayResource = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("OnPlayResource", args);
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.logE("play resource data:" + jsonObject.toString());
            FullLinkHelper.onLessonUidEvent("ai_socket_play_resource", "json=" + jsonObject.toString());

            Gson gson = new Gson();
            PlayRecorder dto = gson.fromJson(jsonObject.toString(),
                    PlayRecorder.class);

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onPlayReresource(dto);
                }
            });

        }
    };

    /**
     * The payload is ignored; only the signal is forwarded to onPlayStart.
     */
    private Emitter.Listener OnPlayStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("OnPlayStart", args);
            LogUtils.logE("play start");

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onPlayStart();
                }
            });

        }
    };

    /**
     * The payload is ignored; the listener only hears onPlayPause.
     */
    private Emitter.Listener OnPlayPause = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("OnPlayPause", args);
            LogUtils.logE("play pause");

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onPlayPause();
                }
            });
        }
    };

    /**
     * The payload is ignored; the listener only hears onPlayResume.
     */
    private Emitter.Listener OnPlayResume = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("onPlayResume", args);
            LogUtils.logE("play resume");

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onPlayResume();
                }
            });
        }
    };

    /**
     * Parses the first argument into a LessonWillStartDto, with the same null and empty guard as
     * the other parsing handlers.
     */
    private Emitter.Listener onLessonWillStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("onLessonWillStart", args);
            LogUtils.logE("lesson will start");
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.logE("lesson will start:" + jsonObject.toString());
            Gson gson = new Gson();
            LessonWillStartDto dto = gson.fromJson(jsonObject.toString(),
                    LessonWillStartDto.class);

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onLessonWillStart(dto);
                }
            });
        }
    };

    /**
     * The payload is ignored; the listener only hears onLessonOver.
     */
    private Emitter.Listener onLessonOver = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("课程结束 onLessonOver", args);

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onLessonOver();
                }
            });
        }
    };


    /**
     * The name is recorded before the null check, so with no socket each call still adds a name
     * and posts a "socket null" LessonStatusEvent; in init that makes seven events. It returns
     * this so that registrations can be chained.
     */
    private AiClassSocketEvents on(String event, Emitter.Listener fn) {
        addEventWhiteBoardList.add(event);
        if (msocket == null) {
            EventBusUtils.postEvent(new LessonStatusEvent("socket null"));
        } else {
            msocket.on(event, fn);
        }
        return this;
    }

    /**
     * msocket is read once into a local variable. With no socket, the event is dropped after the
     * log line and its ack never runs. A trailing Ack in args is treated by the Socket.IO client
     * as the acknowledgement callback.
     */
    private void emit(final String event, final Object... args) {
        Logger.e("post event:" + event);
        Socket socket = msocket;
        if (socket != null) {
            socket.emit(event, args);
        }
    }

    /**
     * The bean goes through Gson to text and then into a JSONObject; if that parse fails, jsoninfo
     * stays null and null is sent as the payload.
     */
    public void sendGiveGood(final GiveGood goodBean) {
        Gson gson = new Gson();
        JSONObject jsoninfo = null;
        try {
            jsoninfo = new JSONObject(gson.toJson(goodBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit("give good", jsoninfo, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play give good data:" + new Gson().toJson(goodBean));
                Logger.i("AiClassSocketEvents发送点赞到服务器！");
            }
        });
    }

    public void sendLessonEnd(String uid) {
        LogUtils.logE("send lesson end");
        // The arguments are [null, ack], so the server receives a null payload followed by the
        // acknowledgement.
        emit("lesson end", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("send lesson end2");
                Logger.i("AiClassSocketEvents发送点赞到服务器！");
            }
        });
    }

    public void sendPlayEnd() {
        emit("play end", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("AiClassSocketEvents发送停止信令到服务器！");
                LogUtils.logE("play end");
            }
        });
    }

    public void sendPlayPause() {
        emit("play pause", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play pause");
                Logger.i("AiClassSocketEvents发送暂停播放信令到服务器！");
            }
        });
    }

    public void sendPlayPrepare() {
        emit("play prepare", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play prepare");
                Logger.i("AiClassSocketEvents发送播放准备完毕到服务器！");
            }
        });
    }

    public void sendPlayResourceIllegeal() {
        emit("play resource illegal", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play resource illegal");
                Logger.i("AiClassSocketEvents发送播放资源错误到服务器！");
            }
        });
    }

    /**
     * Only five PlayRecorder fields are copied into the request. If a put throws, the partly
     * filled object is still sent.
     */
    public void sendPlayResourceRequest(final PlayRecorder recorder) {
        log("sendPlayResourceRequest", recorder);
        LogUtils.logE("play resource request data:" + new Gson().toJson(recorder));
        JSONObject result = new JSONObject();
        try {
            result.put("chapterId", recorder.getChapterId());
            result.put("playType", recorder.getPlayType());
            result.put("answerId", recorder.getAnswerId());
            result.put("duration", recorder.getDuration());
            result.put("lastRecordTime", recorder.getLastRecordTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit("play resource request", result, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                // Unlike the inbound handlers, preparePlay is called directly in the ack callback,
                // without ThreadUtils.runOnUiThread.
                if (mlistener != null) {
                    mlistener.preparePlay();
                }
                Logger.i("AiClassSocketEvents发送播放资源请求到服务器！");
                LogUtils.logE("play resource request");
            }
        });
    }

    public void sendPlayResume() {
        emit("play resume", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play resume");
                Logger.i("AiClassSocketEvents发送恢复播放信令到服务器！");
            }
        });
    }

    public void sendPlayTimer() {
        emit("play timer", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer");
                Logger.i("AiClassSocketEvents发送播放计时器到服务器！");
            }
        });
    }

    public void sendPlayTimerEnd() {
        emit("play timer end", null, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer end");
                Logger.i("AiClassSocketEvents发送播放计时器到服务器！");
            }
        });
    }

    /**
     * The boxed Long is sent as the payload itself, not wrapped in a JSON object.
     */
    public void sendPlayTimerRecord(final Long currentPosition) {
        emit("play time record", currentPosition, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer record data:" + String.valueOf(currentPosition));
                Logger.i("AiClassSocketEvents发送播放计时器记录到服务器！");
            }
        });
    }

    /**
     * The answer ID is sent as a bare string payload.
     */
    public void sendSetAnswer(final String answerId) {
        emit("set answer", answerId, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("set answer");
                Logger.i("AiClassSocketEvents发送播放答案到服务器！");
            }
        });
    }

    public void setAiClassSocketListener(@NonNull AiClassSocketListener listener) {
        this.mlistener = listener;
    }

    public AiClassSocketListener getMlistener() {
        return mlistener;
    }

    /**
     * Registering again without destroy records every name twice. If SocketToos has no socket, no
     * handler is attached and seven "socket null" events are posted.
     */
    public void init(int classType) {
        msocket = SocketToos.getSocket();
        on("play base resource", OnPlayBaseResource)
                .on("play resource", OnPlayResource)
                .on("play start", OnPlayStart)
                .on("play pause", OnPlayPause)
                .on("play resume", OnPlayResume)
                .on("lesson will start", onLessonWillStart)
                .on("lesson over", onLessonOver);
    }

}
