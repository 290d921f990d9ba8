/*
 * Registers Socket.IO handlers for a live lesson's whiteboard, chat, praise, screen sharing and
 * game events, and sends the matching outgoing events. init must run first: it takes the shared
 * socket from SocketToos and picks the handler set by class type, while destroy drops the listener
 * and clears the event list and DealSocketUtil state. Incoming payloads are parsed by
 * DealSocketUtil or GsonUtil, then either posted on the event bus or handed to the single
 * WhiteBoardSocketListener, often from a ThreadUtils task. Slide switching shares DealSocketUtil's
 * static fields between the incoming whiteboard handler and sendWhiteboardPage, which emits the
 * same "whiteboard page" event name that OnWhiteboardPage listens on.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PrivateChateBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ListUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 手机上课相关 房间状态，白板更新socket事件类
 */
public class WhiteBoardEvents {


    /**
     * Null until init runs; emit then drops every outgoing event, and on reports a
     * LessonStatusEvent instead of registering.
     */
    private Socket msocket;
    private static final String TAG = "WhiteBoardEvents";
    private WhiteBoardSocketListener mlistener;
    private int classType;
    /**
     * One instance is reused for every delivery to the listener, and each handler overwrites its
     * type and data first, so a listener that keeps the object will see later overwrites.
     */
    private SocketMsgBean sockMessagebean = new SocketMsgBean();

    /**
     * Only added to in on and cleared in destroy; repeated init calls add the same names again,
     * and the copy-on-write list tolerates writes from socket and worker threads.
     */
    private List<String> addEventWhiteBoardList = new CopyOnWriteArrayList<>();

    /*
     *有针对性的调用接口
     * @param event
     * @param args
     */
    private void emit(final String event, final Object... args) {
        if (msocket != null) {
            msocket.emit(event, args);
        }

    }

    private void log(String msgs, Object... args) {

        // Arguments are joined with no separator using their toString, so a JSONArray payload is
        // logged as its JSON text.
        StringBuilder argsStr = new StringBuilder();
        for (Object arg : args) {
            argsStr.append(arg);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(" msgs: ").append(msgs).append(" args: ").append(argsStr);
        // Calls the single-string overload below, not itself.
        log(sb.toString());
    }

    private void log(String msg) {
        Logger.d(msg);
    }

    //开始上课
    public void startLesson() {
        // Sent with no payload and no acknowledgement.
        emit("lesson start");
    }

    //上课结束
    public void endLesson() {
        emit("lesson end");
    }

    //用于监听服务器端发出的消息
    private WhiteBoardEvents on(String event, Emitter.Listener fn) {
        // The name is recorded before the null check, so it is listed even when nothing is
        // registered; returning this keeps a chain going, and each later link posts its own
        // LessonStatusEvent.
        addEventWhiteBoardList.add(event);
        if (msocket == null) {
            EventBusUtils.postEvent(new LessonStatusEvent("whiteboardEvents mSocket null"));
            return this;
        } else {
            msocket.on(event, fn);
            return this;
        }
    }

    /**
     * Handlers stay registered on the socket; with mlistener null the listener-bound callbacks do
     * nothing, while handlers that post on the event bus keep posting.
     */
    public void destroy() {
        mlistener = null;
        addEventWhiteBoardList.clear();
        DealSocketUtil.clearData();
    }

    //初始化
    public void init(int classType) {
        // classType is kept because sendSlidesMessage only replays slides when it is 1.
        this.classType = classType;
        msocket = SocketToos.getSocket();
        // Types 1 and 3 get stars, batch praise, screen sharing, mute and private chat; type 4
        // gets single praise and "get stars", both stars events going to onGetStars; any other
        // type gets operation notify.
        if (classType == 1 || classType == 3) {
            on("get all stars", onGetStars)
                    .on("get batch give good", getBatchGiveGood)
                    .on("get sharing screen", getShareScreen)
                    .on("mute voice", onMuteVoice)
                    .on("private chat", onPrivateChat);

        } else if (classType == 4) {
            on("give good", onGiveGood)
                    .on("get stars", onGetStars);
        } else {
            on("operation notify", onOperationNotify);
        }

        // This common set is registered for every class type.
        on("whiteboard current data", OnWhiteboardCurrentData)
                .on("whiteboard page", OnWhiteboardPage)
                .on("whiteboard data", OnWhiteBoardData)
                .on("client graph ability", onClientGraphAbility)
                .on("chat message", onChatMessage)
                .on("close ppt doc", onClosePPTDoc)
                .on("zmg", onZmgListener)
                .on("get zmg", onGetZmgListener)
                .on("ScreenShot", onScreenShotListener)
        ;
    }

    /**
     * Replaces any earlier listener; only one receiver is held at a time.
     */
    public void setWhiteBoardlistener(@NonNull WhiteBoardSocketListener listener) {
        mlistener = listener;
    }

    public WhiteBoardSocketListener getMlistener() {
        return mlistener;
    }

    // 接收白板数据
    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Only a JSONArray payload is handled; anything else is dropped without logging.
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONArray)) {
                return;
            }
            log("白板事件", args);
            // Parsing and delivery run on a ThreadUtils task instead of the socket callback
            // thread.
            ThreadUtils.execute(() -> {
                WhiteBoardEventBean CurrentBean = DealSocketUtil.dealWhiteBoardFromServer((JSONArray) args[0]);
                if (CurrentBean != null) {
                    // Each document and page pair is requested at most once: switchPageList maps a
                    // document ID to pages already requested. Switching to page "3" of doc "A"
                    // first creates ["3"] and emits a page request; the same pair again emits
                    // nothing; page "4" is appended and emits.
                    if ("!switch-slide".equals(CurrentBean.getActionName())
                            && !TextUtils.isEmpty(DealSocketUtil.switchPPTDocID)
                            && !TextUtils.isEmpty(DealSocketUtil.switchPPTPage)) {
                        List<String> pageList = DealSocketUtil.switchPageList.get(DealSocketUtil.switchPPTDocID);
                        if (null == pageList) {
                            pageList = new ArrayList<>();
                            pageList.add(DealSocketUtil.switchPPTPage);
                            DealSocketUtil.switchPageList.put(DealSocketUtil.switchPPTDocID, pageList);
                            sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID);
                        } else if (!pageList.contains(DealSocketUtil.switchPPTPage)) {
                            pageList.add(DealSocketUtil.switchPPTPage);
                            DealSocketUtil.switchPageList.put(DealSocketUtil.switchPPTDocID, pageList);
                            sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID);
                        }
                    }
                    // The switch bookkeeping above runs before delivery, so the page request goes
                    // out before the listener sees the switch action.
                    sockMessagebean.setMsgType("whiteboard data");
                    sockMessagebean.setMsgData(CurrentBean);
                    if (mlistener != null) {
                        mlistener.onWhiteBordData(sockMessagebean);
                    }
                }
            });
        }
    };
    // 接收当前页面的白板数据
    private Emitter.Listener OnWhiteboardCurrentData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("当前页面的白板数据", args);
            // Both stay empty when missing; an absent currentLoad makes the slider lookup use the
            // empty key.
            String currentLoad = "";
            String sliderCurrentPage = "";
            // Loading is shown first and hidden on every exit: on the early return, inside the
            // worker task as the catch-up data is handed on, or at the end when there is none.
            EventBusUtils.postEvent(new ShowLoadingEvent(true));
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                EventBusUtils.postEvent(new ShowLoadingEvent(false));
                return;
            }
            JSONObject whiteboardCurrentArray = (JSONObject) args[0];
            try {

                // isNull is true both for a missing key and for an explicit JSON null.
                if (!whiteboardCurrentArray.isNull("currentLoad")) {
                    currentLoad = whiteboardCurrentArray.getString("currentLoad");
                }
                if (!whiteboardCurrentArray.isNull("sliderCurrentPage")) {
                    JSONObject sliderCurrentPageArray = whiteboardCurrentArray.getJSONObject("sliderCurrentPage");
                    // sliderCurrentPage maps each document ID to its current page, so only the
                    // entry of the current document is read.
                    if (!sliderCurrentPageArray.isNull(currentLoad)) {
                        sliderCurrentPage = sliderCurrentPageArray.getString(currentLoad);
                    }
                }
                if (!whiteboardCurrentArray.isNull("ppts")) {
                    JSONArray pptArray = whiteboardCurrentArray.getJSONArray("ppts");
                    // The courseware list is kept in the SaveCoursewareData singleton for use
                    // outside this class.
                    SaveCoursewareData.getInstance().setCoursewareArray(pptArray);
                }
            } catch (JSONException e) {
                // A parse failure keeps whatever was read so far and the handler goes on to
                // request the page.
                e.printStackTrace();
            }

            // Sent even when nothing was read; with both values empty the request carries page ""
            // and document name ".".
            sendWhiteboardPage(sliderCurrentPage, currentLoad);

            // Parsing happens on the socket callback thread; only the delivery moves to a worker
            // task.
            List<WhiteBoardEventBean> currentList = DealSocketUtil.dealWhiteboardCurrentData(whiteboardCurrentArray);
            if (!ListUtils.isEmpty(currentList)) {
                ThreadUtils.execute(() -> {
                    sockMessagebean.setMsgData(currentList);
                    sockMessagebean.setMsgType("whiteboard catch up data");
                    EventBusUtils.postEvent(new ShowLoadingEvent(false));
                    if (mlistener != null) {
                        mlistener.onWhiteBordData(sockMessagebean);
                    }
                });
                // Returns so the hide event is posted only once, from the worker task.
                return;
            }

            EventBusUtils.postEvent(new ShowLoadingEvent(false));

        }
    };
    // 获取课件单页白板数据
    private Emitter.Listener OnWhiteboardPage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Non-array payloads are dropped before logging.
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONArray)) {
                return;
            }
            log("某页白板数据", args);
            JSONArray whiteboardPageArray = (JSONArray) args[0];
            // Parsed on the callback thread; an empty result delivers nothing to the listener.
            final List<WhiteBoardEventBean> catchlist = DealSocketUtil.dealWhiteboardPage(whiteboardPageArray);
            if (!ListUtils.isEmpty(catchlist)) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Delivered with the same catch-up type as the current-data handler, so
                        // the listener treats both replies alike.
                        sockMessagebean.setMsgData(catchlist);
                        sockMessagebean.setMsgType("whiteboard catch up data");
                        if (mlistener != null) {
                            mlistener.onWhiteBordData(sockMessagebean);
                        }
                    }
                });
            }
        }
    };
    //删除PPT
    private Emitter.Listener onClosePPTDoc = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("删除PPT", args);
            if (null == args || args.length <= 0) {
                return;
            }
            // The first argument is taken as the hash of the document to close.
            final String closeHash = (String) args[0];

            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onClosePptDoc(closeHash);
                    }
                }
            });
        }
    };
    //可用画笔,拥有画笔能量值的能力集
    private Emitter.Listener onClientGraphAbility = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("可用画笔能量集", args);
            if (null == args || args.length <= 0) {
                return;
            }
            // Non-array payloads are ignored; unlike most handlers the listener is called directly
            // on the socket thread.
            if (args[0] instanceof JSONArray) {
                JSONArray clientGraphAbility = (JSONArray) args[0];
                ArrayList<String> mlist = new ArrayList<>();
                for (int i = 0; i < clientGraphAbility.length(); i++) {
                    try {
                        // An element that cannot be read as a string is skipped and the rest are
                        // kept.
                        mlist.add(clientGraphAbility.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mlistener != null) {
                    mlistener.onClientGraphAbility(mlist);
                }
            }
        }
    };
    // 接收 1对1课程画笔权限更改
    private Emitter.Listener onOperationNotify = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("一对一课程画笔权限", args);
            if (null == args || args.length <= 0) {
                return;
            }
            // The first argument is passed to the listener as a plain string.
            final String operationNotify = (String) args[0];

            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onOperationNotify(operationNotify);
                    }
                }
            });
        }
    };
    // 接收 在线聊天监听
    private Emitter.Listener onChatMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("onChatMessage", args);
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                return;
            }
            // The parsed chat message goes straight to the event bus; the WhiteBoardSocketListener
            // is not involved.
            EventBusUtils.postEvent(DealSocketUtil.dealChatMessage((JSONObject) args[0]));
        }
    };

    // 禁言单个学生
    private Emitter.Listener onMuteVoice = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("禁言单个学生", args);
            if (null == args || args.length <= 0) {
                return;
            }
            // String.valueOf turns the JSON payload into its text so Gson can map it to the bean.
            MuteVoiceBean muteValBean = GsonUtil.toBean(String.valueOf(args[0]), MuteVoiceBean.class);
            EventBusUtils.postEvent(muteValBean);
        }
    };

    // 语音私聊
    private Emitter.Listener onPrivateChat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("语音私聊", args);
            if (null == args || args.length <= 0) {
                return;
            }
            PrivateChateBean privateChateBean = GsonUtil.toBean(String.valueOf(args[0]), PrivateChateBean.class);
            EventBusUtils.postEvent(privateChateBean);
        }
    };

    /**
     * 点赞初始值
     */
    private Emitter.Listener onGetStars = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("点赞初始值 get stars", args);
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                return;
            }
            // Expects an object from user ID to integer star count, for example {"u1":3} becomes a
            // map with u1 mapped to 3.
            String stars = String.valueOf(args[0]);
            Type type = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            HashMap<String, Integer> stringIntegerHashMap = new Gson().fromJson(stars, type);
            GetStarsBean getStarsBean = new GetStarsBean(stringIntegerHashMap);
            EventBusUtils.postEvent(getStarsBean);
        }
    };

    /**
     * 点赞give good
     */
    private Emitter.Listener onGiveGood = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("点赞give good", args);
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                return;
            }
            GiveGoodBean giveGoodBean = GsonUtil.toBean(String.valueOf(args[0]), GiveGoodBean.class);
            // Entries with no user ID or a star count of zero or less, such as stars 0, are not
            // posted.
            if (TextUtils.isEmpty(giveGoodBean.getUserId()) || giveGoodBean.getStars() <= 0) {
                return;
            }
            EventBusUtils.postEvent(giveGoodBean);
        }
    };

    /**
     * 新版点赞，批量点赞功能
     */
    private Emitter.Listener getBatchGiveGood = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("新版点赞，批量点赞功能", args);
            if (null == args || args.length <= 0) {
                return;
            }
            // The first argument is read as a JSON array of praise entries and posted as one
            // batch.
            List<GiveGoodBean> giveGoodBeans = GsonUtil.toList(String.valueOf(args[0]), GiveGoodBean.class);
            BatchGiveGoddBean batchGiveGood = new BatchGiveGoddBean(giveGoodBeans);
            EventBusUtils.postEvent(batchGiveGood);
        }
    };

    /**
     * 监听课件上台
     */
    private Emitter.Listener getShareScreen = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            log("课件上台", args);
            if (null == args || args.length <= 0) {
                return;
            }
            ShareScreenBean share = GsonUtil.toBean(String.valueOf(args[0]), ShareScreenBean.class);
            // Discarded when parsing yields nothing or the user ID or type is empty.
            if (share == null || TextUtils.isEmpty(share.getUserId()) || TextUtils.isEmpty(share.getType())) {
                return;
            }
            EventBusUtils.postEvent(share);
        }
    };

    /**
     * 游戏socket回调
     */

    //实时获取子游戏socket状态
    private Emitter.Listener onZmgListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("onZmgListener", args);
            if (null == args || args.length <= 0) {
                return;
            }
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The payload type is checked inside the worker task, so a non-object payload
                    // just ends the task.
                    if (args != null && args[0] instanceof JSONObject) {
                        ZmgActionBean whiteboardCurrentZmg = DealSocketUtil.dealZmg((JSONObject) args[0]);
                        if (mlistener != null && whiteboardCurrentZmg != null) {
                            mlistener.onGameZmg(whiteboardCurrentZmg);
                        }
                    }
                }
            });
        }
    };

    //上课开始后，获取所有的子游戏开始后的状态
    private Emitter.Listener onGetZmgListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("onGetZmgListener", args);
            // Loading is shown first and hidden on the early return, inside the worker task and
            // again right after the task is queued, so the later hide can arrive before the
            // listener gets the history.
            EventBusUtils.postEvent(new ShowLoadingEvent(true));
            ZmgActionBean zmgActionBean = null;
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                EventBusUtils.postEvent(new ShowLoadingEvent(false));
                return;
            }
            // Parsed on the callback thread; the final copy lets the anonymous task capture it.
            zmgActionBean = DealSocketUtil.dealGetZmg((JSONObject) args[0]);
            final ZmgActionBean finalZmgActionBean = zmgActionBean;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    EventBusUtils.postEvent(new ShowLoadingEvent(false));
                    if (mlistener != null && finalZmgActionBean != null) {
                        mlistener.onGameHistory(finalZmgActionBean);
                    }
                }
            });
            EventBusUtils.postEvent(new ShowLoadingEvent(false));
        }
    };

    /**
     * 监听截图
     */
    private Emitter.Listener onScreenShotListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("屏幕截图", args);
            if (null == args || args.length <= 0 || !(args[0] instanceof JSONObject)) {
                return;
            }
            // Posted to the event bus whatever GsonUtil returns for the payload.
            ScreenShotBean bean = GsonUtil.toBean(String.valueOf(args[0]), ScreenShotBean.class);
            EventBusUtils.postEvent(bean);
        }
    };

    /**
     * The outgoing JSON is built once; on acknowledgement the same object is parsed and posted
     * locally as a received chat message, so the sender sees it only after the server
     * acknowledges.
     */
    public void sendChatMessage(String nickname, String mobile, String userId, String text, String roule) {
        JSONObject data = DealSocketUtil.dealSendChatMessage(nickname, mobile, userId, text, roule);
        emit("chat message", data, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送聊天事件到服务器： " + data.toString());
                EventBusUtils.postEvent(DealSocketUtil.dealChatMessage(data));
            }
        });
    }

    public void sendWhiteboardPage(String page, String docID) {
        Logger.d("WhiteBoardEventssendWhiteboardPage page:"+page+";;docID:"+docID);
        // The document name is the ID, a dot and the page, for example doc "A" page "3" gives
        // "A.3"; the draftboard always uses page 1.
        String docName = docID + "." + page;
        if ("draftboard".equals(docID)) {
            docName =  docID + ".1";
        }

        // The acknowledgement is accepted and ignored.
        emit("whiteboard page", page, docName, new Ack() {
            @Override
            public void call(Object... args) {
            }
        });
    }


    public void sendWhiteData(SocketMsgBean bean) {
        // The bean is turned into the outgoing array by DealSocketUtil; the acknowledgement is
        // only logged.
        emit("whiteboard data", DealSocketUtil.dealSendWhiteData(bean), new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送白板数据到服务器！");
            }
        });
    }

    /**
     * Starts a chain: "open ppt doc" with the slide hash, then on its acknowledgement !load-ppt,
     * !load-slides and !switch-slide, each sent only after the previous one is acknowledged.
     */
    public void sendOpenPPTDoc(final UploadPicEvent picEvent) {
        Logger.i("WhiteBoardEventssendOpenPPTDoc！");
        emit("open ppt doc", picEvent.getSlideHash(), new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送上传图片事件到服务器！");
                sendOpenPPTDocWhiteBoard("!load-ppt", picEvent);
            }
        });
    }

    public void sendOpenPPTDocWhiteBoard(final String action, final UploadPicEvent picEvent) {
        // The array is built once per step, sent, and later parsed again locally in the
        // acknowledgement.
        final JSONArray jsonArray = DealSocketUtil.dealSendOpenPPTDoc(action, picEvent);
        emit("whiteboard data", jsonArray, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送上传图片!load-ppt到服务器！");
                // Each acknowledged action triggers the next; !switch-slide ends the chain, and
                // any other action sends nothing further.
                if ("!load-ppt".equals(action)) {
                    Logger.i("WhiteBoardEvents发送上传图片!load-ppt到服务器！");
                    sendOpenPPTDocWhiteBoard("!load-slides", picEvent);
                } else if ("!load-slides".equals(action)) {
                    Logger.i("WhiteBoardEvents发送上传图片!load-slide到服务器！");
                    sendOpenPPTDocWhiteBoard("!switch-slide", picEvent);
                } else if ("!switch-slide".equals(action)) {
                    Logger.i("WhiteBoardEvents发送上传图片!switch-slide到服务器！");
                }
                // After every acknowledged step the sent array is parsed and delivered to the
                // listener as whiteboard data, so the local board follows each step of the chain.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            WhiteBoardEventBean CurrentBean = DealSocketUtil.dealWhiteBoardFromServer(jsonArray);
                            if (CurrentBean != null) {
                                if ("!switch-slide".equals(action)) {
                                    CurrentBean.setActionOptions((SwitchSlideOptionsBean) CurrentBean.getActionOptions());
                                }
                                sockMessagebean.setMsgType("whiteboard data");
                                sockMessagebean.setMsgData(CurrentBean);
                                mlistener.onWhiteBordData(sockMessagebean);
                            }
                        }
                    }
                });
            }
        });
    }


    public void sendSlidesMessage() {
        // Runs only when the switch flag is set, both stored arrays exist and classType is 1; the
        // flag is cleared before sending so the replay happens once, load array first, then switch
        // array.
        if (DealSocketUtil.isSwitchWhiteBoard) {
            if (DealSocketUtil.loadSlidesJsonArray != null && DealSocketUtil.switchSlidesJsonArray != null
                    && classType == 1) {
                DealSocketUtil.isSwitchWhiteBoard = false;
                sendSlidesMessage(DealSocketUtil.loadSlidesJsonArray);
                sendSlidesMessage(DealSocketUtil.switchSlidesJsonArray);
            }
        }
    }

    private void sendSlidesMessage(final JSONArray jsonArray) {
        // The acknowledgement only logs the array that was sent.
        emit("whiteboard data", jsonArray, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送切换课件到服务器！:" + jsonArray.toString());
            }
        });
    }

    //发送游戏数据到服务器
    public void sendZmg(JSONObject jsonObject) {
        Logger.d("WhiteBoardEvents发送Zmg信息：" + jsonObject.toString());
        // Game state is sent as given; the acknowledgement is only logged.
        emit("zmg", jsonObject, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送zmg数据到服务器！");
            }
        });
    }

    //主动向服务器获取游戏状态
    public void sendGetZmg(JSONObject jsonObject) {
        Logger.d("WhiteBoardEvents发送getZmg信息：" + jsonObject.toString());
        // Uses the "get zmg" event name that onGetZmgListener also listens on; the acknowledgement
        // is only logged.
        emit("get zmg", jsonObject, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i("WhiteBoardEvents发送get zmg数据到服务器！");
            }
        });
    }


}
