package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import androidx.annotation.NonNull;

import b.h.g.f_2;
import b.m.a.j_2;

import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import f.d.b.e_2;
import f.d.c.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds AI-class socket events to one AiClassSocketListener and sends playback signals. Incoming
 * handlers hand work to the UI thread and recheck mlistener there, because destroy may have
 * cleared it in the meantime.
 */
public class AiClassSocketEvents {
    private static final String TAG = "AiClassSocketEvents";
    private e_2 msocket;
    private List<String> addEventWhiteBoardList = new CopyOnWriteArrayList<>();
    private AiClassSocketListener mlistener;

    /**
     * The finally block runs even if unbinding throws, so the listener, ThreadUtils and
     * DealSocketUtil are always reset here.
     */
    public void destroy() {
        try {
            // Each name recorded by on() is passed back to msocket.e. With a null socket, nothing
            // is called and the recorded names stay in the list.
            if (msocket != null && !addEventWhiteBoardList.isEmpty()) {
                for (String s : addEventWhiteBoardList) {

                    msocket.e(s);
                }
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
        j_2.c(msg);
    }

    /**
     * Args are joined with no separator. For example, ("x", 1, 2) logs "AiClassSocketEvents msgs:
     * x args: 12".
     */
    private void log(String msgs, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(" msgs: ").append(msgs).append(" args: ");
        for (Object arg : args) {
            sb.append(arg);
        }
        log(sb.toString());
    }

    private a_2.a_3 OnPlayBaseResource = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            log("OnPlayBaseResource", args);
            LogUtils.logE("play base resource");
            // Handlers that take a payload return early on a missing or null first argument. The
            // cast below expects a JSONObject and throws ClassCastException for anything else.
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            f_2 gson = new f_2();
            RecordBaseInfo recordBaseInfo = gson.n(jsonObject.toString(),
                    RecordBaseInfo.class);

            // The DTO is built on the calling thread; only delivery to the listener moves to the
            // UI thread.
            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onGetRecordBaseInfo(recordBaseInfo);
                }
            });

        }
    };
    private a_2.a_3 OnPlayResource = new a_2.a_3() {

        @Override
        public void call(Object... args) {
            log("OnPlayResource", args);
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.logE("play resource data:" + jsonObject.toString());
            FullLinkHelper.report("ai_socket_play_resource", b.n.a.a.a.a.a_2.c(jsonObject.toString()));

            f_2 gson = new f_2();
            PlayRecorder dto = gson.n(jsonObject.toString(),
                    PlayRecorder.class);

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onPlayReresource(dto);
                }
            });

        }
    };

    private a_2.a_3 OnPlayStart = new a_2.a_3() {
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

    private a_2.a_3 OnPlayPause = new a_2.a_3() {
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

    private a_2.a_3 OnPlayResume = new a_2.a_3() {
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

    private a_2.a_3 onLessonWillStart = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            log("onLessonWillStart", args);
            LogUtils.logE("lesson will start");
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.logE("lesson will start:" + jsonObject.toString());
            f_2 gson = new f_2();
            LessonWillStartDto dto = gson.n(jsonObject.toString(),
                    LessonWillStartDto.class);

            ThreadUtils.runOnUiThread(() -> {
                if (mlistener != null) {
                    mlistener.onLessonWillStart(dto);
                }
            });
        }
    };

    private a_2.a_3 onLessonOver = new a_2.a_3() {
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
     * The name is recorded before binding so destroy can undo it. With no socket, a "socket null"
     * LessonStatusEvent goes to EventBusUtils and nothing is bound. Returns this so calls can be
     * chained.
     */
    private AiClassSocketEvents on(String event, a_2.a_3 fn) {
        addEventWhiteBoardList.add(event);
        if (msocket == null) {
            EventBusUtils.registerSubscriber(new LessonStatusEvent("socket null"));
        } else {
            msocket.g(event, fn);
        }
        return this;
    }

    /**
     * msocket is read once into a local, so the null check and the send see the same socket. With
     * no socket, the signal is only logged and then dropped.
     */
    private void emit(final String event, final Object... args) {
        j_2.e("post event:" + event);
        e_2 socket = msocket;
        if (socket != null) {
            socket.a(event, args);
        }
    }

    /**
     * If building the JSONObject fails, jsoninfo stays null and the event is still sent with a
     * null payload.
     */
    public void sendGiveGood(final GiveGood goodBean) {
        f_2 gson = new f_2();
        JSONObject jsoninfo = null;
        try {
            jsoninfo = new JSONObject(gson.z(goodBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit("give good", jsoninfo, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play give good data:" + new f_2().z(goodBean));
                j_2.g("AiClassSocketEvents发送点赞到服务器！");
            }
        });
    }

    public void sendLessonEnd(String uid) {
        LogUtils.logE("send lesson end");
        // uid is not sent; the payload is always null.
        emit("lesson end", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("send lesson end2");
                j_2.g("AiClassSocketEvents发送点赞到服务器！");
            }
        });
    }

    public void sendPlayEnd() {
        emit("play end", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                j_2.g("AiClassSocketEvents发送停止信令到服务器！");
                LogUtils.logE("play end");
            }
        });
    }

    public void sendPlayPause() {
        emit("play pause", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play pause");
                j_2.g("AiClassSocketEvents发送暂停播放信令到服务器！");
            }
        });
    }

    public void sendPlayPrepare() {
        emit("play prepare", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play prepare");
                j_2.g("AiClassSocketEvents发送播放准备完毕到服务器！");
            }
        });
    }

    public void sendPlayResourceIllegeal() {
        emit("play resource illegal", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play resource illegal");
                j_2.g("AiClassSocketEvents发送播放资源错误到服务器！");
            }
        });
    }

    public void sendPlayResourceRequest(final PlayRecorder recorder) {
        log("sendPlayResourceRequest", recorder);
        LogUtils.logE("play resource request data:" + new f_2().z(recorder));
        // Only these five recorder fields are sent. A JSONException stops at the failing put, and
        // the fields after it are left out.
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
        // preparePlay runs directly inside this callback, not posted to the UI thread like the
        // incoming handlers.
        emit("play resource request", result, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                if (mlistener != null) {
                    mlistener.preparePlay();
                }
                j_2.g("AiClassSocketEvents发送播放资源请求到服务器！");
                LogUtils.logE("play resource request");
            }
        });
    }

    public void sendPlayResume() {
        emit("play resume", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play resume");
                j_2.g("AiClassSocketEvents发送恢复播放信令到服务器！");
            }
        });
    }

    public void sendPlayTimer() {
        emit("play timer", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer");
                j_2.g("AiClassSocketEvents发送播放计时器到服务器！");
            }
        });
    }

    public void sendPlayTimerEnd() {
        emit("play timer end", null, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer end");
                j_2.g("AiClassSocketEvents发送播放计时器到服务器！");
            }
        });
    }

    public void sendPlayTimerRecord(final Long currentPosition) {
        // currentPosition is passed as the boxed Long, so a null value is sent as null.
        emit("play time record", currentPosition, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("play timer record data:" + String.valueOf(currentPosition));
                j_2.g("AiClassSocketEvents发送播放计时器记录到服务器！");
            }
        });
    }

    public void sendSetAnswer(final String answerId) {
        emit("set answer", answerId, new f.d.b.a_2() {
            @Override
            public void call(Object... args) {
                LogUtils.logE("set answer");
                j_2.g("AiClassSocketEvents发送播放答案到服务器！");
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
     * SocketToos.Init must already have created the socket; otherwise each on() only reports
     * "socket null". Calling init twice records every event name twice.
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
