/*
 * Manages one Socket.IO signalling connection for a live lesson. init stores the session
 * parameters in a static map, and toConnect asks the backend for a socket URL, builds the socket
 * through SocketToos, attaches the event handlers and connects. Incoming events are logged and,
 * depending on the event, reported to analytics, passed to the registered SocketIoListener on the
 * UI thread, or posted as EventBus beans. Outgoing messages go straight to the socket or are
 * handed to the whiteboard and AI-class helpers. Each connect starts a three-minute timer that
 * re-measures the load-balancer round trip through uploadDeviceInfo. onDestory tears down the
 * helpers, the socket, the Rx subscriptions and the view.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.orhanobut.logger.Logger;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.HttpDnsResolver;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AnswerFirst;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChoosePeople;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaLogUpload;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.RestStartBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SelectRandomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.util.ExceptionUtils;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.util.ApmUtils;
import com.cyvozo.children.parents.am.util.UrlEncodeUtil;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.base.mvp.MvpView;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.track.event.ZMTrack;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objects are built through the public constructor. Because mSocket and dataMap are static, every
 * SocketIOManager object shares the same socket and session parameters: a later init overwrites
 * values stored by an earlier one, and closeSocket on any object clears the socket for all of
 * them.
 */
public class SocketIOManager {


    /**
     * Backend API used for three requests: the socket URL fetch in toConnect, the load-balancer
     * ping in uploadDeviceInfo, and the group request in joinOrCreateGroup.
     */
    private KidsApiService mIApiService;
    /**
     * Holds every Rx subscription this manager starts, including the ping timer, so that dispose()
     * can stop them all together.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    /**
     * Session parameters written by init and read by toConnect, join, uploadDeviceInfo and
     * joinOrCreateGroup. Keys are literal strings such as "lessonUid", so a key spelt differently
     * at a read site returns null rather than failing. onChannel also writes the current channel
     * name under "onChannel". The map is never cleared, so values survive onDestory.
     */
    private static Map<String, String> dataMap = new HashMap<>();

    /**
     * Class type from init. In toConnect, 2 selects fetchServer and any other value selects
     * fetchMultiServer; AI lessons bypass both. In uploadDeviceInfo, 1 or 3 together with lesson
     * usage 0 triggers joinOrCreateGroup.
     */
    private int mClassType;

    /**
     * 添加Rx订阅
     */
    private void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it straight away, so a fresh
        // one is created here. This lets subscriptions started after dispose() still run.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private static volatile SocketIOManager instance;
    /**
     * The one UI-level callback target. Every handler reads it inside the runnable it posts to the
     * UI thread, so once destroySocket clears it, callbacks that are already queued do nothing.
     */
    private SocketIoListener mSocketIoListeners;
    /**
     * Nulled by destoryWhiteBoard. After that, every whiteboard-delegating method here does
     * nothing, and setWhiteBoardLister has no effect.
     */
    private WhiteBoardEvents mWhiteBoardEvents = new WhiteBoardEvents();//白板查看管理
    /**
     * Nulled by destoryWhiteBoard as well. After that, each AI-class send method and
     * setAiClassSocketListener does nothing.
     */
    private AiClassSocketEvents mAiClassSocketEvents = new AiClassSocketEvents();//AI 公共课

    // 判断渠道是否发生变化，如果没有就不join，切换渠道才join
    private String channelType = "";

    /**
     * Set in toConnect from SocketToos.getSocket and cleared only by closeSocket. Every send path
     * checks it for null and skips sending when it is absent, so sends made before the socket
     * exists are dropped rather than queued.
     */
    private static Socket mSocket;
    /**
     * Holds the data field from the last fetch that returned code "0". It can be empty when that
     * response carried no URL. getSocketUrl exposes it.
     */
    private String mSocketUrl = "";//sockeurl

    /**
     * 3 marks an AI lesson; 0 is required for the group join in uploadDeviceInfo.
     */
    private int mLessonUsage = 0;//课程用途，3：AI课
    /**
     * Device description given to init. Device reports join it with the web view info using ";",
     * for example "model;webview-info".
     */
    private String deviceInfo ="";
    /**
     * Records every event name passed to on(), whether or not a socket existed at the time. The
     * copy-on-write list tolerates reads while names are being added.
     */
    private List<String> addEventSocketList = new CopyOnWriteArrayList<>();
    /**
     * Round trip of the latest completed load-balancer ping, as text such as "120ms". It stays
     * empty until the first ping completes, so a device report built before then carries an empty
     * ping time.
     */
    private String pingtime = "";
    /**
     * Overwritten at the start of every uploadDeviceInfo call. Each completion subtracts whatever
     * value it holds at that moment.
     */
    private long socketbegintime = 0;
    /**
     * Copied from init. When true, onConnect adds "screenshot" to the drawing capabilities it
     * advertises.
     */
    private boolean isCanScreenShot = false;
    /**
     * Set through setWebViewInfo. Device reports read it through getWebViewInfo, which turns null
     * into "".
     */
    private String webViewInfo = "";

    /**
     * Only the API service and the view are stored here; handlers and helpers come from field
     * initialisers. init must run before toConnect, otherwise dataMap holds no lesson values and
     * the fetch body carries a null lessonUID.
     */
    public SocketIOManager(KidsApiService apiService, MvpView view) {
        mIApiService = apiService;
        mView = view;
    }

    /**
     * Destroys both helpers and nulls them, clearing the AI helper's listener before its destroy.
     * Helpers are never recreated, so an object that has passed through onDestory cannot delegate
     * any whiteboard or AI-class messages again.
     */
    private void destoryWhiteBoard() {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.destroy();
            mWhiteBoardEvents = null;
        }
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.setAiClassSocketListener(null);
            mAiClassSocketEvents.destroy();
            mAiClassSocketEvents = null;
        }
    }


    /**
     * Closes the socket first, then drops the listener. Because closeSocket removes all socket
     * handlers, no further callbacks can reach the listener after this.
     */
    private void destroySocket() {
        closeSocket();
        mSocketIoListeners = null;
    }

    /**
     * 销毁rx订阅
     */
    private void dispose() {
        // After this runs, the next addDisposable call creates a fresh composite rather than
        // adding to the disposed one.
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }

    /***
     * socket错误码回调
     */
    private Emitter.Listener onSocketErrCode = args -> {
        // The first argument is read as a JSONObject and mapped to SocketErrCodeBean. A code that
        // is not numeric leaves statusCode at 0 for the APM report, while the raw code string
        // still goes to EventReporter; for example, code "abc" sends 0 to APM and "abc" to the
        // reporter.
        if (args != null && args.length > 0) {
            log("连接错误 onSocketErrCode", args);
            JSONObject data = (JSONObject) args[0];
            SocketErrCodeBean socketErrCodeBean = GsonUtil.toBean(data.toString(), SocketErrCodeBean.class);
            // A bean with an empty or missing code is only logged; it is neither reported nor
            // passed to the listener.
            if (socketErrCodeBean != null && !TextUtils.isEmpty(socketErrCodeBean.getCode())) {
                int statusCode = 0;
                try {
                    statusCode = Integer.parseInt(socketErrCodeBean.getCode());
                } catch (NumberFormatException ignored) {

                }
                ApmUtils.INSTANCE.trackWebSocketEventError(statusCode, socketErrCodeBean.getMessage(), 0);
                EventReporter.socketErrCode(socketErrCodeBean.getCode(), socketErrCodeBean.getMessage());
                // Socket.IO delivers events on its own event thread, so the listener call is
                // posted to the UI thread. The listener is read inside the runnable, so it may
                // already have been cleared by then.
                ThreadUtils.runOnUiThread(() -> {
                    if (mSocketIoListeners != null) {
                        mSocketIoListeners.onSocketErrCodeMsg(socketErrCodeBean);
                    }
                });
            }
        }
    };

    /**
     * 加入房间ack
     */
    private io.socket.client.Ack joinRoomAck = new io.socket.client.Ack() {
        // Acknowledgement for the "join" emit; it only logs what the server returns.
        @Override
        public void call(Object... args) {
            log("joinRoom Ack", args);
        }
    };

    /**
     * 建立连接成功
     */
    private Emitter.Listener onConnect = args -> {
        // Runs on every successful connect, including connects after a reconnection.
        if (isAiLesson()) {
            FullLinkHelper.onEventImmeWithMap("ai_socket_connect");
        }
        EventReporter.socketConnected();
        log("连接成功 onConnect", args);
        // 发送client graph ability消息
        JSONArray graph = new JSONArray();
        // Ten drawing tools are always advertised. "screenshot" is added as an eleventh only when
        // isCanScreenShot was true at init.
        graph.put("brush");
        graph.put("line");
        graph.put("ellipse");
        graph.put("rectangle");
        graph.put("texttool");
        graph.put("eraser");
        graph.put("eraserrectangle");
        graph.put("linearrow");
        graph.put("triangle");
        graph.put("star");
        if (isCanScreenShot) {
            graph.put("screenshot");
        }

        //开启定时同步
        startPingTiming();
        // The ping timer is restarted just before the capability message is sent. Its first tick
        // fires immediately, so uploadDeviceInfo runs right after every connect.
        if (mSocket != null) {
            mSocket.emit("client graph ability", graph, new io.socket.client.Ack() {
                @Override
                public void call(Object... args) {
                    log("发送client graph ability消息");
                }
            });
        }
        // The listener is told about the connection once the capability emit has been issued,
        // without waiting for that emit's ack.
        ThreadUtils.runOnUiThread(() -> {
            if (mSocketIoListeners != null) {
                mSocketIoListeners.onSocketConnect();
            }
        });

    };
    /**
     * 建立断开连接
     */
    private Emitter.Listener onDisconnect = args -> {
        // Not called for a disconnect made through closeSocket, because closeSocket removes all
        // handlers with off() before disconnecting.
        if (isAiLesson()) {
            FullLinkHelper.onEventImmeWithMap("ai_socket_disconnect");
        }

        //发送通知结束抽问和抢答
        EventBusUtils.postEvent(new SelectRandomBean(false,true ));
        // Together with the line above, this posts the same end-state beans that choosePeopleEnd
        // and answerFirstEnd post. A random pick or quick-answer round that is still open locally
        // is therefore closed when the connection drops.
        EventBusUtils.postEvent(new AnswerFirst(false,true));
        log("断开连接 onDisconnect", args);
        ThreadUtils.runOnUiThread(() -> {
            if (mSocketIoListeners != null) {
                mSocketIoListeners.onSocketDisconnect();
            }
        });

    };

    /**
     * socket建立连接失败
     */
    private Emitter.Listener onConnectError = args -> {
        // status stays "" unless the cause's message contains "401". For example, a cause message
        // of "xhr poll error 401" gives status "401"; a Throwable with no cause reports an empty
        // message and an empty status.
        String status = "";
        String errorMessage = "";
        if ((args.length > 0) && (args[0] instanceof Throwable)
                && (((Throwable) args[0]).getCause() != null)) {
            Exception cause = (Exception) ((Throwable) args[0]).getCause();
            if (cause != null) {
                errorMessage = cause.getMessage();
                //上报401错误
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("401")) {
                    status = "401";
                }
            }
        }
        log("连接错误 onConnectError", errorMessage);
        String finalErrorMessage = errorMessage;
        String finalStatus = status;
        // The connect error is reported on every call, whether or not a message was extracted.
        EventReporter.socketConnectError(finalStatus, finalErrorMessage);

        // The listener receives only the message text, which may be empty; the status is sent only
        // to the reporter.
        ThreadUtils.runOnUiThread(() -> {
            if (mSocketIoListeners != null) {
                mSocketIoListeners.onSocketConnectError(finalErrorMessage);
            }
        });

    };
    /***
     * 连接超时
     */
    private Emitter.Listener onConnectTimeOut = args -> {
        // Connection timeouts are logged, traced for AI lessons, and passed to the listener
        // without arguments.
        if (isAiLesson()) {
            FullLinkHelper.onEventImmeWithMap("ai_socket_connect_timeout");
        }
        log("连接超时！onConnectTimeOut", args);
        log(String.valueOf(args[0]));
        ThreadUtils.runOnUiThread(() -> {
            if (mSocketIoListeners != null) {
                mSocketIoListeners.onSocketConnectTimeOut();
            }
        });

    };
    /***
     * 重连
     */
    private Emitter.Listener onReconnect = args -> {

        if (isAiLesson()) {
            FullLinkHelper.onEventImmeWithMap("ai_socket_reconnect");
        }
        EventReporter.lessonSocketReconnectFail();

        log("连接重试 onReconnect", args);
        // The room is rejoined only when the reconnect event carries arguments. The same "join"
        // message and stored lessonUid are used as for a channel change, so the new connection is
        // placed back in the lesson room before the listener is told.
        if (args.length > 0) {
            join(dataMap.get("lessonUid"));
            ThreadUtils.runOnUiThread(() -> {
                if (mSocketIoListeners != null) {
                    mSocketIoListeners.onSocketReconnect();
                }
            });
        }

    };
    /**
     * 重连失败
     */
    private Emitter.Listener onReconnectFailed = args -> {
        log("重连失败 onReconnectFailed", args);

        EventReporter.socketReconnectFailed();
        // msg starts as the text of the whole argument array and becomes the full stack trace when
        // the first argument is an Exception. The whole block is guarded so that formatting or
        // encoding errors cannot escape onto the socket's event thread.
        try {
            String msg = Arrays.toString(args);
            if (args.length > 0 && args[0] instanceof Exception) {
                msg = ExceptionUtils.INSTANCE.getStackTrace((Exception) args[0]);
            }
            // The trace is URL-encoded because it travels inside a "key=value" string to the
            // full-link tracker, and only for AI lessons.
            if (isAiLesson()) {
                FullLinkHelper.onLessonUidEvent("ai_socket_reconnect_failed", "reconnect_failed=" + UrlEncodeUtil.encode(msg));
            }
        } catch (Exception ignored) {
        }

    };

    /**
     * 重连错误
     */
    private Emitter.Listener onReconnectError = args -> {
        log("重连失败 onReconnectError", args);

        // Same message derivation and guard as onReconnectFailed, but the reporter call sits
        // inside the guarded block.
        try {
            String msg = Arrays.toString(args);
            if (args.length > 0 && args[0] instanceof Exception) {
                msg = ExceptionUtils.INSTANCE.getStackTrace((Exception) args[0]);
            }
            EventReporter.socketReconnectError();
            if (isAiLesson()) {
                FullLinkHelper.onLessonUidEvent("ai_socket_reconnect_error", "reconnect_error=" + UrlEncodeUtil.encode(msg));
            }
        } catch (Exception ignored) {
        }

    };
    /***
     * socket 全局错误监听
     */
    private Emitter.Listener onEventError = args -> {
        log("事件错误 onEventError", args);

        // Formats the error the same way as the reconnect handlers. Apart from the log line, it is
        // recorded only for AI lessons.
        try {
            String msg = Arrays.toString(args);
            if (args.length > 0 && args[0] instanceof Exception) {
                msg = ExceptionUtils.INSTANCE.getStackTrace((Exception) args[0]);
            }
            if (isAiLesson()) {
                FullLinkHelper.onLessonUidEvent("ai_socket_error", "socket_error=" + UrlEncodeUtil.encode(msg));
            }
        } catch (Exception ignored) {
        }
    };
    /**
     * massive data end，回调最后一个参数中的ack
     */
    private Emitter.Listener onMassiveData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("on massive data end", args);
            // The server's acknowledgement callback arrives as the last argument and is called
            // with no arguments to confirm receipt. The cast assumes that last argument is an Ack.
            if (args.length >= 1) {
                ((io.socket.client.Ack) args[args.length - 1]).call();
            }

        }
    };

    /**
     * 有用户连接
     */
    private Emitter.Listener onUserConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("有用户连接 onUserConnect", args);
            // The first argument is parsed into IsConnectBean and handed to the listener
            // unchanged.
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                IsConnectBean node = GsonUtil.toBean(data.toString(), IsConnectBean.class);
                ThreadUtils.runOnUiThread(() -> {
                    if (mSocketIoListeners != null) {
                        mSocketIoListeners.onUserConnect(node);
                    }
                });

            }
        }
    };
    /**
     * 用户断开连接
     */
    private Emitter.Listener onUserDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("用户断开连接 onUserDisconnect", args);
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                IsConnectBean node = GsonUtil.toBean(data.toString(), IsConnectBean.class);
                ThreadUtils.runOnUiThread(() -> {
                    if (mSocketIoListeners != null) {
                        mSocketIoListeners.onUserDisconnect(node);
                    }
                });
                // Analytics names carry values as "&key&value" pairs: AI lessons send only the
                // role, other lessons send role and userId. For example, role "student" and userId
                // 42 produce "socket_user_disconnect&role&student&userId&42".
                if (isAiLesson()){
                    FullLinkHelper.onEventImmeWithMap("ai_socket_user_disconnect&role&" + node.getRole());
                }else {
                    FullLinkHelper.onEventImmeWithMap("socket_user_disconnect&role&" + node.getRole() + "&userId&" + node.getUserId());
                }
            }
        }
    };

    /**
     * 音频通道信息，通道变化时重新join
     */
    private Emitter.Listener onChannel = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("通道信息 onChannel", args);
               if (isAiLesson()){
                   FullLinkHelper.onEventImmeWithMap("ai_socket_audio_channel");
               }else {
                   FullLinkHelper.onEventImmeWithMap("socket_audio_channel");
               }
            String title = "";
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                ChannelBean channel = new ChannelBean();
                try {
                    // "name" is required: getString throws JSONException when it is missing, which
                    // is caught below, so no join happens. "roomId" is optional and left unset
                    // when absent.
                    title = data.getString("name");
                    channel.setName(title);
                    if (data.has("roomId")){
                        channel.setRoomId(data.getString("roomId"));
                    }
                    // Joins only when the name differs from the last one seen. channelType starts
                    // as "" and onDestory resets it to "", so the first channel message always
                    // joins. For example, "A" joins, a second "A" does nothing, and "B" joins
                    // again.
                    if (!channelType.equals(title)) {
                        dataMap.put("onChannel", title);
                        channelType = title;
                        join(dataMap.get("lessonUid"));
                        ThreadUtils.runOnUiThread(() -> {
                            if (mSocketIoListeners != null) {
                                // The listener receives the ChannelBean only when the channel
                                // changed. A repeated name produces neither a join nor a callback.
                                mSocketIoListeners.onUserJudge(channel);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    log("audio channel args error " + e.getMessage());
                }
            } else {
                log("audio channel args null");
            }
        }
    };

    /**
     * 自动断开连接的回调
     */
    private Emitter.Listener onAutoClose = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("自动断开 onAutoClose", args);
                // Automatic closes are traced and then passed to the listener with an empty
                // string, since this handler takes nothing from the event's arguments.
                if (isAiLesson()){
                    FullLinkHelper.onEventImmeWithMap("ai_socket_auto_close");
                }else {
                    FullLinkHelper.onEventImmeWithMap("socket_auto_close");
                }
            ThreadUtils.runOnUiThread(() -> {
                if (mSocketIoListeners != null) {
                    mSocketIoListeners.onAutoclose("");
                }
            });

        }
    };


    /***
     * 开始课程
     */
    private Emitter.Listener onStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("开始课程 onStart", args);
            if (isAiLesson()){
                FullLinkHelper.onEventImmeWithMap("ai_socket_lesson_start");
            }else {
                EventReporter.socketLessonStart();
            }
            // The media engine is told that the lesson started for every lesson type, before the
            // arguments are checked.
            ZMMediaEngine.getInstance().socketOfLessonStart();
            if ((args.length > 0)) {
                // The kickoff value is turned into text by concatenation, so a number 12345
                // becomes "12345" and a null argument becomes "null". Without arguments the
                // listener is not called.
                String kickofftime = args[0] + "";
                ThreadUtils.runOnUiThread(() -> {
                    if (mSocketIoListeners != null) {
                        mSocketIoListeners.onlessonStart(kickofftime);
                    }
                });
            }


        }
    };
    /**
     * 课程结束
     */
    private Emitter.Listener onEnd = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("课程结束 onEnd", args);
            if (isAiLesson()){
                FullLinkHelper.onEventImmeWithMap("ai_socket_lesson_end");
            }else {
                FullLinkHelper.onEventImmeWithMap("socket_lesson_end");
            }
            String lessonEndTime = "";
            // Unlike onStart, the listener is always called; it receives "" when the event has no
            // arguments.
            if ((args.length > 0)) {
                lessonEndTime = args[0] + "";
            }
            String finalLessonEndTime = lessonEndTime;
            ThreadUtils.runOnUiThread(() -> {
                if (mSocketIoListeners != null) {
                    mSocketIoListeners.onlessonEnd(finalLessonEndTime);
                }
            });

        }
    };
    /***
     * 账号被别人登录
     */
    private Emitter.Listener onUserkicked = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("账号被别人登录 onUserkicked", args);
            if (isAiLesson()){
                FullLinkHelper.onEventImmeWithMap("ai_socket_user_kicked");
            }else {
                FullLinkHelper.onEventImmeWithMap("socket_user_kicked");
            }
          // The kick is passed on only when the event carries arguments. Their content is not
          // read.
          if (args.length>0){

              ThreadUtils.runOnUiThread(() -> {
                  if (mSocketIoListeners != null) {
                      mSocketIoListeners.onUserKicked();
                  }
              });
          }

        }
    };

    /***
     * 收到指令时开启日志上传
     */
    private Emitter.Listener onOrderUploadLog = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("on onOrderUploadLog", args);
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                int state = 0;
                // state defaults to 0 when the key is absent, and optInt also returns 0 for a
                // value that is not numeric. Only exactly 1 triggers a log upload; for example,
                // {"state":2} does nothing.
                if (data.has("state")) {
                    state = data.optInt("state");
                }
                if (state == 1) {//1 开启日志上传
                    EventBusUtils.postEvent(new MediaLogUpload());
                }
            } else {
                log("onOrderUploadLog args null");
            }
        }
    };

    /**
     * 通道自动刷新
     */
    private Emitter.Listener refreshChannel = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("通道自动刷新 refreshChannel", args);
            if (isAiLesson()){
                FullLinkHelper.onEventImmeWithMap("ai_socket_refresh_channel");
            }else {
                FullLinkHelper.onEventImmeWithMap("socket_refresh_channel&channel&" + Arrays.toString(args));
            }
            // The channel data may arrive as a plain String or as an object with a "data" field;
            // any other form yields "". The listener is called only when an argument exists, even
            // if the extracted value is empty.
            String data = "";
            if (args.length > 0) {
                try {
                    if (args[0] instanceof String){
                        data = (String) args[0];
                    }else if (args[0] instanceof JSONObject){
                        JSONObject dataobj = (JSONObject)args[0];
                        if (dataobj.has("data")) {
                            data = dataobj.getString("data");
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String finalData = data;
                ThreadUtils.runOnUiThread(() -> {
                    if (mSocketIoListeners != null) {
                        mSocketIoListeners.onRefreshChannel(finalData);
                    }
                });
            }
        }
    };


    /**
     * 上课学生历史状态
     */
    private Emitter.Listener getState = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("上课学生历史状态 getState", args);
            if (args.length > 0) {
                // A null payload ends the handler early. A payload that fails to map to
                // ControlState is dropped without a callback.
                if (args[0] == null) return;
                JSONObject data = (JSONObject) args[0];

                IsConnectBean.ControlState controlState = GsonUtil.toBean(data.toString(), IsConnectBean.ControlState.class);
                if (controlState != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (mSocketIoListeners != null) {
                            mSocketIoListeners.getState(controlState);
                        }
                    });

                }
            }
        }
    };

    /**
     * 虚拟学生角色用户连接
     */
    private Emitter.Listener virtualStudent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("有虚拟学生链接 virtualStudent", args);

            if (args.length > 0) {
                if (args[0] == null) return;
                // The payload is an array of user objects. Each element is parsed on its own and
                // posted to the UI separately. An element that cannot be read is logged and
                // skipped while the rest go through; for example, three entries with a bad middle
                // one give two callbacks.
                JSONArray data = (JSONArray) args[0];
                for (int i = 0; i < data.length(); i++) {
                    try {
                        IsConnectBean node = GsonUtil.toBean(((JSONObject) data.get(i)).toString(), IsConnectBean.class);
                        // The flag lets the listener tell these entries apart from the
                        // IsConnectBean nodes it gets from "user connect".
                        node.setVirtualStudent(true);
                        ThreadUtils.runOnUiThread(() -> {
                            if (mSocketIoListeners != null) {
                                mSocketIoListeners.onVirtualStudent(node);
                            }
                        });

                    } catch (Exception e) {
                        log("user connect json obj error " + e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        }
    };
    /**
     * 新版多人上课，立即上台 立即下台
     */
    private Emitter.Listener getUserUpstair = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("新版多人上下台 getUserUpstair", args);
            UserUpStairBean userUpStairBean;
            if (args != null && args.length > 0) {
                if (args[0] == null) return;
                JSONObject data = (JSONObject) args[0];
                // Stage changes go only to EventBus subscribers; the SocketIoListener is not told.
                userUpStairBean = GsonUtil.toBean(data.toString(), UserUpStairBean.class);
                EventBusUtils.postEvent(userUpStairBean);
            }
        }
    };
    /**
     * 多人上下台中的  用户位置移动
     */
    private Emitter.Listener getUserPosition = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("多人上下台位置变化 getUserPosition", args);
            if (args.length > 0) {
                if (args[0] == null) {
                    log("getState args null");
                    return;
                }
                JSONObject data = (JSONObject) args[0];
                // Position moves are also posted only on EventBus. The log text for a null payload
                // is shared with the getState handler.
                UserPositionBean userPositionBean = GsonUtil.toBean(data.toString(), UserPositionBean.class);
                EventBusUtils.postEvent(userPositionBean);
            } else {
                log("getState args null");
            }
        }
    };
    /**
     * 休息开始
     */
    private Emitter.Listener getRestStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("getRestStart", args);
            if (args != null && args.length > 0 && args[0] != null) {
                // The argument is read through toString, so either a JSONObject or a JSON string
                // works. The bean is posted only when remaining rest time is above 0; for example,
                // restRemain 0 is dropped.
                RestStartBean startBean = GsonUtil.toBean(args[0].toString(), RestStartBean.class);
                if (startBean != null && startBean.getRestRemain() > 0) {//休息时间剩余(s) 大于0
                    EventBusUtils.postEvent(startBean);
                }
            } else {
                log("getRestStart args null");
            }
        }
    };

    /**
     * 禁用画笔
     */
    private Emitter.Listener getForbidDraw = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("禁用画笔 getForbidDraw", args);
            if (args != null && args.length > 0 && args[0] != null) {
                ForbiddenDrawBean statusBean = GsonUtil.toBean(((JSONObject) args[0]).toString(), ForbiddenDrawBean.class);
                // The bean is posted only when it names a user; a bean without a user id is
                // dropped.
                if (statusBean != null && !TextUtils.isEmpty(statusBean.getUserId())) {
                    EventBusUtils.postEvent(statusBean);
                }
            } else {
                log("getForbidDraw args null");
            }
        }
    };

    /***
     * 老师抽选小朋友结果回调
     */
    private Emitter.Listener choosePeopleResult = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("choosePeopleResult ", args);
            ChoosePeople bean;
            if (args != null && args.length > 0) {
                if (args[0] == null) return;
                JSONObject results = (JSONObject) args[0];
                bean = GsonUtil.toBean(results.toString(), ChoosePeople.class);
                // A result is posted as SelectRandomBean(true, false, userId). The start and end
                // handlers post (false, false) and (false, true), and onDisconnect reuses the end
                // form.
                EventBusUtils.postEvent(new SelectRandomBean(true,false,bean.getUserId()));
            }
        }
    };

    /**
     * The start event's arguments are ignored; only the start-state bean is posted.
     */
    private Emitter.Listener choosePeopleStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("choosePeopleStart ", args);
            EventBusUtils.postEvent(new SelectRandomBean(false,false));
        }
    };

    /****
     *抽问结束
     */
    private Emitter.Listener choosePeopleEnd = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("choosePeopleEnd ", args);
            //发送通知结束抽问
            EventBusUtils.postEvent(new SelectRandomBean(false,true ));
        }
    };

    /**
     * 抢答开始
     */
    private Emitter.Listener answerFirstStart = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("answerFirstStart ", args);
            if (args.length > 0) {
                if (args[0] == null) return;
                // The start payload is posted exactly as parsed. The result handler sets hasResult
                // on its own bean, and the end handler posts AnswerFirst(false, true), so
                // subscribers can tell the three phases apart.
                JSONObject data = (JSONObject) args[0];
                //发送通知抢答开始
                EventBusUtils.postEvent(GsonUtil.toBean(data.toString(), AnswerFirst.class));
            }
        }
    };



    /**
     * 抢答结果
     */
    private Emitter.Listener answerFirstResult = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("answerFirstResult ", args);
            if (args != null && args.length > 0) {
                if (args[0] == null) return;
                JSONObject data = (JSONObject) args[0];
                //发送通知抢答结果
                AnswerFirst cacheDate = GsonUtil.toBean(data.toString(), AnswerFirst.class);
                // Marks the parsed bean as a result before posting it, because the start handler
                // posts the same AnswerFirst type.
                cacheDate.setHasResult(true);
                EventBusUtils.postEvent(cacheDate);
            }
        }
    };

    /**
     * Posts the end-state bean without reading the event's arguments, the same bean onDisconnect
     * posts.
     */
    private Emitter.Listener answerFirstEnd = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("answerFirstEnd ", args);
            //发送通知抢答结束
            EventBusUtils.postEvent(new AnswerFirst(false,true ));
        }
    };

    /**
     * 初始化格式参数
     */
    public void init(final String name, final String mobile, final String gender, final String token, final String lessonUid, final String lessonType, final String role, final String lastIndex,
                     final String MessageIndex, final String clientVersion, String channel, final int duration, final int classType, final String muteType, final String umengchannel, final boolean isCanScreenShot, String deveiceInfo, String watchMobile, long userId, final int lessonUsage) {
        // Forwards to the full init with recordId and modeType set to null. The callee takes
        // lessonUsage before userId, the reverse of this overload's order.
        init(name, mobile, gender, token, lessonUid, lessonType, role, lastIndex, MessageIndex, clientVersion, channel, duration, classType, muteType, umengchannel, isCanScreenShot, deveiceInfo, watchMobile, null, lessonUsage, userId,null);
    }

    /**
     * Initialises a parent's supervision: the child's phone is the one watched, and the account
     * type (1: parent) goes with the connection data.
     */
    public void init(final String name, final String mobile, final String gender, final String token, final String lessonUid, final String lessonType, final String role, final String lastIndex,
                     final String MessageIndex, final String clientVersion, String channel, final int duration, final int classType, final String muteType, final String umengchannel, final boolean isCanScreenShot, String deveiceInfo, long userId, int accountType, String phoneNum) {
        // The phone number fills the watchMobile slot and lesson usage is forced to 0, so this
        // path is never treated as an AI lesson. accountType is added after the main init; because
        // the main init never removes that key, a later call through another overload keeps the
        // previous accountType.
        init(name, mobile, gender, token, lessonUid, lessonType, role, lastIndex, MessageIndex, clientVersion, channel, duration, classType, muteType, umengchannel, isCanScreenShot, deveiceInfo, phoneNum, null, 0, userId, null);
        dataMap.put("accountType", String.valueOf(accountType));
    }

    /**
     * 初始化
     *
     * @param lessonUsage     课程用途，3：AI课
     */
    public void init(final String name, final String mobile, final String gender, final String token, final String lessonUid, final String lessonType, final String role, final String lastIndex,
                     final String MessageIndex, final String clientVersion, String channel, final int duration, final int classType,
                     final String muteType, final String umengchannel, final boolean isCanScreenShot, String deveiceInfo, String watchMobile, String recordId,final int lessonUsage,long userId,String modeType) {
        // Every value is stored as a String: duration and classType through concatenation, userId
        // through String.valueOf. Null arguments are stored as null values, which HashMap permits.
        dataMap.put("name", name);
        dataMap.put("mobile", mobile);
        dataMap.put("gender", gender);
        dataMap.put("token", token);
        dataMap.put("lessonUid", lessonUid);
        dataMap.put("lessonType", lessonType);
        dataMap.put("role", role);
        dataMap.put("lastIndex", lastIndex);
        dataMap.put("MessageIndex", MessageIndex);
        dataMap.put("clientVersion", clientVersion);
        dataMap.put("channel", channel);
        dataMap.put("lessondur", duration + "");
        dataMap.put("muteType", muteType);
        dataMap.put("umengchannel", umengchannel);
        dataMap.put("classType", classType+"");
        dataMap.put("watchMobile", watchMobile);
        dataMap.put("recordId", recordId);
        dataMap.put("userId", String.valueOf(userId));
        dataMap.put("modeType",modeType);
        // 日志中不输出token
        Map<String, String> logMap = new HashMap<>(dataMap);
        logMap.remove("token");
        log("初始化参数 " + logMap.toString());
        this.mClassType = classType;
        this.mLessonUsage = lessonUsage;
        // The AI-lesson flag is set only here: lessonUsage 3 gives true, any other value false. It
        // decides the fetch endpoint in toConnect and which analytics names the handlers use.
        this.mIsAiLesson = lessonUsage == 3;
        this.isCanScreenShot = isCanScreenShot;
        this.deviceInfo = deveiceInfo;


    }

    /**
     * Cleared on the first completed ping, so "send device" and the group join happen at most once
     * per object, even though the ping timer keeps calling uploadDeviceInfo.
     */
    private boolean uploadDevice = true;//首次需要上报设备信息
    /**
     * Prefix added to every line built by the two-argument log method.
     */
    private String TAG = "SocketIOManager";

    /*
    测量网络耗时并上报设备信息
     */
    public void uploadDeviceInfo() {
        // The elapsed time is measured from this call to the ping's completion; for example, a
        // start at 1000 and completion at 1120 give "120ms". The response in onNext is ignored,
        // and an error skips the report and the status event entirely.
        socketbegintime = System.currentTimeMillis();
        addDisposable(mIApiService.pingLoadBalancer()
                .subscribeWith(new DisposableObserver<FetchBean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        pingtime = System.currentTimeMillis() - socketbegintime + "ms";

                        if (uploadDevice) {
                            uploadDevice = false;
                            if (mSocket != null) {
                                log("emit send device pingTime " + pingtime);
                                mSocket.emit("send device",
                                        new Object[]{DealSocketUtil.buildDeviceInfo(dataMap, pingtime, deviceInfo+";"+getWebViewInfo())},
                                        new io.socket.client.Ack() {
                                            @Override
                                            public void call(Object... args) {
                                                log("emit send device ack, 发送数据到服务器！", args);
                                            }
                                        });
                            }
                            // The group join runs only when lesson usage is 0 and the class type
                            // is 1 or 3. For example, classType 2 or lesson usage 3 skips it.
                            if (mLessonUsage==0 && (mClassType == 1 || mClassType == 3)) {
                                joinOrCreateGroup();
                            }

                        }
                        // Posted on every completed ping, including timer ticks. The elapsed time
                        // is computed again here as a raw millisecond count rather than taken from
                        // pingtime.
                        EventBusUtils.postEvent(new LessonTopNetStatusEvent(System.currentTimeMillis() - socketbegintime));

                    }

                    @Override
                    public void onNext(FetchBean fetchBean) {

                    }
                }));
    }

    /***
     * 开始上课
     * @param begintime 开始时间
     */

    public void beginLesson(String begintime) {
        // Only the whiteboard helper is told the lesson started; this does nothing after
        // onDestory.
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.startLesson();
        }

    }

    /***
     * 关闭socket
     */
    public void closeSocket() {
        // The media engine is told first. off() removes every handler before disconnect, so a
        // deliberate close does not run onDisconnect or post its end-state beans. Nulling the
        // static field then makes isConnected false and turns every send into a no-op for all
        // objects.
        if (mSocket != null) {
            ZMMediaEngine.getInstance().socketOfDestroy();
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }


    /***
     * 课程 结束
     */

    public void endLesson() {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.endLesson();
        }
    }

    public String getSocketUrl() {
        return mSocketUrl;
    }

    public String  getWebViewInfo(){
        return webViewInfo==null?"":webViewInfo;
    }

    /**
     * Stored for later device reports and reported right away together with the media engine's SDK
     * version.
     */
    public void setWebViewInfo(String webViewInfo) {
        this.webViewInfo = webViewInfo;
        EventReporter.reportWebViewInfo(ZMMediaEngine.getInstance().getSDKVersion(), webViewInfo);
    }

    /**
     * 获取socket连接状态
     *
     * @return
     */
    public boolean isConnected() {
        // Returns false once the socket has been closed or was never created, otherwise the
        // client's own connected state.
        if (mSocket != null)
            return mSocket.connected();
        else
            return false;
    }

    /**
     * The room name is "signal " followed by the lesson id, so a null id gives "signal null".
     * Nothing is sent without a socket, and the reply only reaches joinRoomAck for logging.
     */
    public void join(String lessonUid) {
        log("加入房间");
        if (isAiLesson()) {
            FullLinkHelper.onEventImmeWithMap("ai_socket_join");
        }
        if (mSocket != null)
            mSocket.emit("join", new Object[]{"signal " + lessonUid}, joinRoomAck);
    }

    /**
     * 小班课加入或创建房间
     */
    public void joinOrCreateGroup() {
        // Starts from the same device JSON that "send device" uses, then adds or replaces fields
        // with put. If a put throws, the partly filled object is still sent. groupType 1 and
        // Api_Version "3.1.0" are fixed.
        JSONObject object = DealSocketUtil.buildDeviceInfo(dataMap, pingtime, deviceInfo+";"+getWebViewInfo());
        try {
            // The device id comes from the tracking SDK's configuration, not from dataMap.
            object.put("device_id", ZMTrack.getInstance().getTrackerConfig().trackDeviceId());
            object.put("clientVersion", dataMap.get("clientVersion"));
            object.put("lessonUID", dataMap.get("lessonUid"));
            object.put("mobile", dataMap.get("mobile"));
            object.put("role", dataMap.get("role"));
            object.put("groupType", 1);
            object.put("Api_Version", "3.1.0");
        } catch (JSONException e) {
            e.printStackTrace();
            log("小班课设备信息 error=" + e.getMessage());
        }
        String jsonString = object.toString();

        // OkHttp encodes the string as UTF-8 because the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        log("小班课设备信息 " + object);
        addDisposable(mIApiService.joinOrCreateGroup(requestBody)
                .subscribeWith(new DisposableObserver<FetchBean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(FetchBean fetchBean) {
                        // Only code "0" is logged as success. Other codes and request errors are
                        // ignored, and nothing is retried.
                        if ("0".equals(fetchBean.getCode())) {
                            log("小班课设备信息 onSuccess()");
                        }
                    }
                }));

    }

    /***
     * 发送聊天消息
     */
    public void sendChatMessage(String mobile, String roomNum, String role, String msg, String textType) {

        // Chat, whiteboard data, slide and document messages are all delegated to the whiteboard
        // helper and dropped once it has been destroyed.
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendChatMessage(mobile, roomNum, role, msg, textType);
        }
    }

    public void sendWhiteData(SocketMsgBean data) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendWhiteData(data);
        }
    }

    /***
     * 获取正在播放的ppt
     */

    public void sendSlidesMessage() {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendSlidesMessage();
        }
    }

    /***
     * 打开播放ppt
     */
    public void sendOpenPPTDoc(UploadPicEvent uploadPicEvent) {
        // A null upload event is ignored as well as a destroyed helper.
        if (mWhiteBoardEvents != null && uploadPicEvent != null) {
            mWhiteBoardEvents.sendOpenPPTDoc(uploadPicEvent);
        }

    }

    /**
     * 进入后台消息
     *
     * @param islandscape true表示进入后台
     */
    public void sendEnterBackground(String roomNum, String role, boolean islandscape) {
        // The payload is built by DealSocketUtil. emit() drops it when there is no socket.
        JSONObject jsonSend = DealSocketUtil.dealSendEnterBackground(roomNum, role, islandscape);
        emit("enter background", jsonSend);
    }

    /**
     * 截屏消息
     */
    public void sendScreenShotEnd(String mobile, String role, String imgUrl, int type) {
        // Screenshot results go out under the "emit to mobile" event name rather than an event of
        // their own.
        JSONObject jsonSend = DealSocketUtil.dealSendScreenShotEnd(mobile, role, imgUrl, type);
        emit("emit to mobile", jsonSend);
    }

    /***
     * 挂课通知服务器
     */
    public void sendLessonEnd(String lessonUid) {
        // The AI-class send methods below all delegate to the AI helper. Each one does nothing
        // once onDestory has nulled it.
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendLessonEnd(lessonUid);
        }
    }

    /***
     * 播放准备
     */

    public void sendPlayPrepare() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayPrepare();
        }

    }

    /***
     * 请求播放资源
     */
    public void sendPlayResourceRequest(PlayRecorder recorderBean) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResourceRequest(recorderBean);
        }
    }

    public void sendSetAnswer(String data) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendSetAnswer(data);
        }
    }

    public void sendPlayTimerRecord(Long data) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimerRecord(data);
        }
    }

    /**
     * 暂停
     */
    public void sendPlayPause() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayPause();
        }
    }

    /**
     * 恢复
     */
    public void sendPlayResume() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResume();
        }
    }

    /**
     * 播放结束
     */
    public void sendPlayEnd() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayEnd();
        }
    }

    /**
     * 播放计时
     */
    public void sendPlayTimer() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimer();
        }
    }


    /**
     * 播放计时结束
     */
    public void sendPlayTimerEnd() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayTimerEnd();
        }
    }

    /*
   资源非法状态
     */
    public void sendPlayResourceIllegeal() {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendPlayResourceIllegeal();
        }
    }

    public void sendGiveGood(GiveGood data) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.sendGiveGood(data);
        }
    }

    public void sendGetZmg(JSONObject jsonObject) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendGetZmg(jsonObject);
        }
    }

    public void sendZmg(JSONObject jsonObject) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.sendZmg(jsonObject);
        }
    }

    /**
     * 使用emit发送数据
     *
     * @param msgs 事件名
     * @param args 参数
     */
    private void emit(String msgs, Object... args) {
        // Each element of args becomes a separate Socket.IO event argument. Nothing is logged when
        // the socket is absent, so a dropped message leaves no trace.
        if (mSocket != null) {
            log(msgs,args);
            mSocket.emit(msgs, args);
        }
    }

    /**
     * 建立socket连接
     */

    public void toConnect() {
        // The endpoint depends on the lesson kind: AI lessons call fetchSocket with the lessonUid
        // directly, class type 2 calls fetchServer, and anything else calls fetchMultiServer. The
        // last two send the body map holding only lessonUID.
        EventReporter.socketFetchServerStart();
        Map<String, Object> body = new HashMap<>();
        body.put("lessonUID", dataMap.get("lessonUid"));
        Observable<FetchBean> observable;
        if (mIsAiLesson) {
            observable = mIApiService.fetchSocket(dataMap.get("lessonUid"));
        } else if (mClassType == 2) {
            observable = mIApiService.fetchServer(body);
        } else {
            observable = mIApiService.fetchMultiServer(body);
        }
        // The loading indicator is shown when the request starts and hidden on either error or
        // response. onComplete only logs.
        addDisposable(observable
                .compose(SchedulersHelper.applySchedulers())
                .doOnSubscribe(disposable -> {
                    if (mView != null) {
                        mView.showActionLoading();
                    }
                })
                .subscribeWith(new DisposableObserver<FetchBean>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.i("TAGFetchServer Error!");
                        EventReporter.socketFetchServerResult(true, "fetch socket server error");
                        if (isAiLesson()) {
                            FullLinkHelper.onEventImmeWithMap("ai_get_socket_url_-1&msg&" + (e != null ? e.getMessage() : ""));
                        }
                        if (mView != null) {
                            mView.hideActionLoading();
                        }
                        // Callers distinguish failures by the LessonStatusEvent text: "fetch
                        // multiserver error", "fetch multiserver failed", "msocketUrl null",
                        // "socketioManager null" or "msocket null".
                        EventBusUtils.postEvent(new LessonStatusEvent("fetch multiserver error"));
                    }

                    @Override
                    public void onComplete() {
                        Logger.i("TAGFetchServer Complete!");
                    }

                    @Override
                    public void onNext(FetchBean fetchBean) {
                        if (mView != null) {
                            mView.hideActionLoading();
                        }
                        // Only code "0" counts as success. Any other code posts "fetch multiserver
                        // failed" with the server's message sent to the reporter.
                        if ("0".equals(fetchBean.getCode())) {
                            mSocketUrl = fetchBean.getData();
                            if (isAiLesson()) {
                                FullLinkHelper.onEventImmeWithMap("ai_get_socket_url&socketUrl&" + mSocketUrl);
                            }
                            if (!TextUtils.isEmpty(mSocketUrl)) {
                                EventReporter.socketFetchServerResult(true, mSocketUrl);
                                // The URL's host is handed to the HTTP DNS resolver cache before
                                // the socket is built from that URL.
                                HttpDnsResolver.getInstance().cacheIpFromUrl(mSocketUrl);

                                // SocketToos receives every stored parameter plus the new URL and
                                // the AI flag, and builds the socket; this class then takes the
                                // socket from SocketToos.getSocket.
                                SocketToos.Init(dataMap.get("name"),
                                        dataMap.get("mobile"),
                                        dataMap.get("gender"),
                                        dataMap.get("token"),
                                        dataMap.get("lessonUid"),
                                        dataMap.get("lessonType"),
                                        dataMap.get("role"),
                                        dataMap.get("lastIndex"),
                                        dataMap.get("MessageIndex"),
                                        mSocketUrl,
                                        dataMap.get("clientVersion"),
                                        dataMap.get("channel"), dataMap.get("watchMobile"), dataMap.get("userId"), dataMap.get("modeType"),dataMap.get("recordId"),mIsAiLesson);

                                mSocket = SocketToos.getSocket();
                                if (mSocket != null) {
                                    if (mWhiteBoardEvents!=null){
                                        // Both helpers are initialised with the class type before
                                        // any handler is attached or the socket connects.
                                        mWhiteBoardEvents.init(mClassType);
                                    }
                                    if (mAiClassSocketEvents!=null){
                                        mAiClassSocketEvents.init(mClassType);
                                    }

                                    // All handlers are attached here, after the whiteboard and
                                    // AI-class helpers are initialised and before mSocket.connect() is
                                    // called; keep that order when adding events. Each call also
                                    // appends to addEventSocketList, so every successful fetch
                                    // adds the whole list again.
                                    on("reconnect_failed", onReconnectFailed)//重连失败
                                            .on("reconnect_error", onReconnectError)//重连错误
                                            .on("connect", onConnect)//连接成功
                                            .on("disconnect", onDisconnect)//socket断开
                                            .on("connect_error", onConnectError)//连接错误
                                            .on("socket error message", onSocketErrCode)//socket连接错误
                                            .on("connect_timeout", onConnectTimeOut)//socket连接超时
                                            .on("reconnect", onReconnect)//重新连接
                                            .on("error", onEventError)//socket事件错误
                                            .on("user connect", onUserConnect)//有用户连接
                                            .on("user disconnect", onUserDisconnect)//有用户断开连接
                                            .on("massive data end", onMassiveData)
                                            .on("audio channel", onChannel)//接收到通道消息
                                            .on("auto close", onAutoClose)//自动断开
                                            .on("lesson start", onStart)//开始课程
                                            .on("lesson end", onEnd)//课程结束
                                            .on("user kicked", onUserkicked)//账号被别人登录
                                            .on("refresh channel", refreshChannel)//通道自动刷新
                                            .on("change worker order", onOrderUploadLog) //日志上传指令
                                            .on("get state", getState) //上课学生历史状态
                                            .on("virtual student", virtualStudent)//获取虚拟学生链接
                                            .on("get user upstair", getUserUpstair)//新版多人上课，立即上台 立即下台
                                            .on("move position", getUserPosition)// 多人上下台中的  用户位置移动
                                            .on("choose people start", choosePeopleStart)// 抽问开始
                                            .on("choose people result", choosePeopleResult)// 抽问结果
                                            .on("choose people end", choosePeopleEnd)// 抽问结束
                                            .on("answer first start", answerFirstStart)// 抢答开始
                                            .on("answer first result", answerFirstResult)// 抢答结果
                                            .on("answer first end", answerFirstEnd)// 抢答结束
                                            .on("forbidden draw", getForbidDraw) //禁用画笔
                                            .on("rest start", getRestStart);
                                    // Locks on the socket object around connect and checks the
                                    // field again inside the block.
                                    synchronized (mSocket) {
                                        if (mSocket != null){
                                            mSocket.connect();
                                        }
                                    }
                                } else {
                                    // Reported when SocketToos produced no socket from a valid
                                    // URL; no handlers are attached and no connection is
                                    // attempted.
                                    EventBusUtils.postEvent(new LessonStatusEvent("socketioManager null"));
                                }
                            } else {
                                EventReporter.socketFetchServerResult(false, "socket url null");
                                EventBusUtils.postEvent(new LessonStatusEvent("msocketUrl null"));
                            }
                        } else {
                            EventReporter.socketFetchServerResult(true, fetchBean.getMessage());
                            EventBusUtils.postEvent(new LessonStatusEvent("fetch multiserver failed"));
                        }
                    }
                }));


    }

    /**
     * Replaces any earlier listener, since only one is held. Passing null silences every UI
     * callback.
     */
    public void setSocketIoListener(SocketIoListener socketIoListener) {
        this.mSocketIoListeners = socketIoListener;
    }

    /**
     * Ignored once the whiteboard helper has been destroyed.
     */
    public void setWhiteBoardLister(WhiteBoardSocketListener socketIoListener) {
        if (mWhiteBoardEvents != null) {
            mWhiteBoardEvents.setWhiteBoardlistener(socketIoListener);
        }
    }

    public void setAiClassSocketListener(AiClassSocketListener socketIoListener) {
        if (mAiClassSocketEvents != null) {
            mAiClassSocketEvents.setAiClassSocketListener(socketIoListener);
        }
    }

    private MvpView mView;

    /**
     * Teardown order: helpers are destroyed, the socket is closed and the listener cleared, Rx
     * subscriptions including the ping timer are disposed, the UI thread helper is released and
     * the view dropped. Resetting channelType makes the next channel message trigger a join again.
     * dataMap and mSocketUrl are kept.
     */
    public void onDestory() {
        log("关闭连接！");
        EventReporter.socketDestroy();
        destoryWhiteBoard();
        destroySocket();
        dispose();
        ThreadUtils.release();
        if (mView != null) {
            mView = null;
        }
        channelType = "";

    }

    /***
     * 通知服务器上传日志
     */
    public void orderUploadLog(String flag, long id) {
        // Sends {"name":"order_upload_log","data":{"lessonUid":flag,"userId":id}} through "emit on
        // self". A JSONException leaves the object partly filled, but it is still sent.
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            json.put("name", "order_upload_log");
            data.put("lessonUid", flag);
            data.put("userId", id);
            json.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
            log("emit on self error=" + e.getMessage());
        }
        log("emit on self " + json);
        if (mSocket != null)
            mSocket.emit("emit on self", json, new io.socket.client.Ack() {
                @Override
                public void call(Object... args) {
                    log("emit on self ack ok", args);
                }
            });
    }

    /***
     * 发送抢答结果
     * @param userId 抢答用户的id
     */
    public void sendAnswerMsg(String kinds, long userId) {

        // The kinds argument travels in the "uuid" field. The message uses the same event name
        // that the answerFirstResult handler listens to, and has no ack.
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", kinds);
            data.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log("sendAnswerMsg ", data);
        if (mSocket != null)
            mSocket.emit("answer first result", data);
    }

    /**
     * Set only by the full init, from lesson usage 3; false before init is called.
     */
    private boolean mIsAiLesson = false;

    private boolean isAiLesson() {
        return mIsAiLesson;
    }

    /*
增加绑定接口
     */
    private SocketIOManager on(String event, Emitter.Listener fn) {
        // The name is recorded even without a socket. With no socket, each call posts a "msocket
        // null" status event instead of attaching the handler. Returning this lets toConnect chain
        // every registration.
        addEventSocketList.add(event);
        if (mSocket == null) {
            EventBusUtils.postEvent(new LessonStatusEvent("msocket null"));
        } else {
            mSocket.on(event, fn);
        }

        return this;
    }

    /**
     * Arguments are appended with no separator; for example, msgs "x" with arguments "a" and "b"
     * gives "SocketIOManager msgs: x args: ab". JSON values appear through their toString.
     */
    private void log(String msgs, Object... args) {
        StringBuilder log = new StringBuilder(TAG);
        log.append(" msgs: ").append(msgs);
        log.append(" args: ");
        for (Object msg : args) {
            log.append(msg);
        }
        log(log.toString());
    }

    /**
     * Every log line in this class ends up here at debug level through the Logger library.
     */
    private void log(String msg) {
        Logger.d(msg);
    }

    private long pingStartTime = 0;
    /**
     * Handle of the running ping timer, kept so that a new connect can stop the previous timer
     * before starting another.
     */
    private Disposable mPingDisposable;

    /**
     * Uses an initial delay of 0 and a period of 3 minutes. The subscription is added to the
     * composite so dispose() ends it, and each call stops the previous timer before starting
     * another.
     */
    private void startPingTiming() {
        log("每三分钟一次网络状况查询");
        if (mPingDisposable != null) {
            mPingDisposable.dispose();
        }
        // Observable.interval runs on RxJava's computation scheduler by default, so
        // uploadDeviceInfo is called from that thread. A connect at time t gives pings at t, t+3
        // min, t+6 min and so on, until disposal.
        Observable.interval(0L, 3L, TimeUnit.MINUTES)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The handle is stored and added to the composite before the first tick,
                        // so dispose() or a later restart can always stop this timer.
                        mPingDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        uploadDeviceInfo();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
