/*
 * Converts whiteboard traffic between JSON arrays and WhiteBoardEventBean objects, and builds the
 * JSON objects sent for device reports, chat and other socket messages. A whiteboard event is an
 * array [x, y, actionId, actionName, payload, endFlag, text]. Recorded sessions wrap each event as
 * [timeDelta, event] inside a file whose "whiteboard" array is read either by GsonTestEvent
 * (streaming) or by reviewEvent (whole tree). Live and snapshot events go through
 * dealWhiteBoardFromServer, which both dealWhiteboardCurrentData and dealWhiteboardPage feed.
 * Decoding shares static state: cumulative times, duration, the last slide hash, document id and
 * page, and flags used to drop repeated slide loads and page switches. clearData is the only
 * method that resets switchPageList, isSwitchWhiteBoard and isTeacherOldVersion, so these carry
 * over between sessions until it runs.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.cyvozo.media.base.logcat.Logger;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.cyvozo.children.parents.am.modules.autodetect.model.bean.ConnectBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineArrowOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TextToolOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TriangleOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.ScrollSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ScrollTopBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.util.DeviceUtils;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.StreamUtils;
import com.cyvozo.lib_common.util.MemoryUtils;
import com.cyvozo.media.ZMMediaEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 作用：解析socket数据，将没用的数据过滤掉
 */
public class DealSocketUtil {

    /**
     * Cumulative time offsets of recorded events, one per numeric delta, in file order.
     * GsonTestEvent and reviewEvent each replace it with a new list, and getJsonInterList returns
     * it, so it is null until the first parse.
     */
    static ArrayList intervallist;
    /**
     * Session length from the file's "duration" field. GsonTestEvent stores 0 for a non-positive
     * value, while reviewEvent stores the value as read. Jsonlength() returns it and clearData
     * resets it to 0.
     */
    static long Jsonlength;
    public static final String TAG = "DealSocketUtil";
    /**
     * Maps a courseware hash (slot 0 of a "!load-ppt" payload) to its file name (slot 3). Only
     * dealWhiteBoardFromServer fills it, and only for payloads of at least four items; clearData
     * empties it in place.
     */
    public static ArrayMap<String, String> pptFileName = new ArrayMap<>();
    /**
     * Set true by dealWhiteBoardFromServer when a "!load-slides" names "draftboard", or arrives
     * while switchPPTDocID is "draftboard". Only clearData sets it back to false, so once raised
     * it stays raised for the session.
     */
    public static boolean isSwitchWhiteBoard = false;
    /**
     * Document id of the slides currently shown. dealWhiteboardCurrentData sets it from the
     * snapshot, and then each accepted "!load-slides" overwrites it: from payload slot 0 for the
     * draft board or old-version teachers, otherwise from slot 3.
     */
    public static String switchPPTDocID = "";
    /**
     * Slot 0 of the last accepted "!load-slides" payload; a later load with the same value is
     * treated as a repeat and dropped. It is emptied by a "!load-ppt" with at least four payload
     * items, by dealWhiteboardCurrentData and by clearData, so the next load after those is
     * accepted.
     */
    private static String switchPPTHash = "";
    /**
     * Page from slot 0 of the last accepted "!switch-slide" payload, or the snapshot page. It is
     * compared, as text, against the next switch to drop a repeated switch to the same page of the
     * same slides.
     */
    public static String switchPPTPage = "";
    /**
     * Set when a snapshot ppt entry matched the current document through its slot 0 rather than
     * its slot 4. While set, "!load-slides" takes the document id from payload slot 0 instead of
     * slot 3.
     */
    public static boolean isTeacherOldVersion = false;

    /**
     * Streams the recording file at mDataSource with Gson's JsonReader and returns one
     * WhiteBoardEventBean per array entry of its "whiteboard" list, filling intervallist and
     * Jsonlength as it goes. Each entry is [delta, [x, y, actionId, name or end, payload or end,
     * end, text...]], and the deltas are summed into absolute offsets. Values of an unexpected
     * type are skipped instead of failing, so a malformed slot only leaves that field unset. The
     * method returns null once parsing passes 60 seconds, an empty list for a missing file, and
     * the events read so far on any other IOException.
     */
    public static CopyOnWriteArrayList GsonTestEvent(String mDataSource) {
        // Start time for the 60 second limit, which is checked each time an entry array is opened.
        long time = System.currentTimeMillis();
        CopyOnWriteArrayList<WhiteBoardEventBean> whiteBoardEventList = new CopyOnWriteArrayList<>();
        // A fresh list on every call, so offsets from an earlier file are dropped even when
        // clearData was not called. A reference to the old list obtained through getJsonInterList
        // keeps the old offsets.
        intervallist = new ArrayList();
        // try-with-resources closes the reader and the stream on every exit, including the early
        // return of null on timeout. The file text is decoded as UTF-8.
        try (FileInputStream inputStream = new FileInputStream(new File(mDataSource));
             JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"))) {

            // The root must be an object. Its names are matched in any order, so "duration" may
            // come before or after "whiteboard".
            jsonReader.beginObject();
            // Action name from slot 3 of the most recent event that had a string there. It is
            // declared outside the entry loop, so an event whose slot 3 is a boolean decodes its
            // slot 4 payload under the previous event's name.
            String tip = "";
            // Running sum of the entry deltas. For example, deltas 120, 30 and 0 give offsets 120,
            // 150 and 150.
            int interval = 0;
            WhiteBoardEventBean board = null;
            while (jsonReader.hasNext()) {
                // Anything other than a name at this level is skipped. This is also how the value
                // after an unknown name gets consumed, because the default case below only logs
                // and leaves the value unread.
                if (jsonReader.peek() == JsonToken.NAME) {
                    String name2 = jsonReader.nextName();
                    switch (name2) {
                        // A duration that is not a number is skipped and leaves Jsonlength at
                        // whatever an earlier call or clearData set.
                        case "duration":
                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                long duration = jsonReader.nextLong();
                                if (duration > 0) {
                                    Jsonlength = duration;
                                } else {
                                    Jsonlength = 0;
                                }
                            } else {
                                jsonReader.skipValue();
                            }
                            break;
                        // Only an array value is walked. Inside it, entries that are not arrays
                        // are skipped without producing either an event or an offset.
                        case "whiteboard":
                            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                jsonReader.beginArray();
                                while (jsonReader.hasNext()) {

                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                        jsonReader.beginArray();
                                        // Elapsed time is checked once per entry, when the entry
                                        // is opened. Past 60000 ms the whole parse is abandoned
                                        // and null is returned, discarding the events already
                                        // read.
                                        if ((System.currentTimeMillis() - time) < 60000) {

                                            // One bean per entry. It is added to the result even
                                            // when every slot was skipped, so the event list can
                                            // hold empty beans.
                                            board = new WhiteBoardEventBean<>();
                                            // Position inside the entry. Slot 0 is the delta, and
                                            // every later slot that is an array is decoded into
                                            // the same bean, so a second event array in one entry
                                            // overwrites fields set by the first.
                                            int value = 0;
                                            while (jsonReader.hasNext()) {
                                                if (value == 0) {
                                                    if (jsonReader.peek() == JsonToken.NUMBER) {
                                                        // Only a numeric delta records an offset. An entry
                                                        // whose slot 0 is not a number still adds an event
                                                        // but no offset, so intervallist can end up shorter
                                                        // than the event list and the two stop lining up by
                                                        // index.
                                                        interval += jsonReader.nextInt();
                                                        //新添加的时间
                                                        intervallist.add(interval);
                                                    } else {
                                                        jsonReader.skipValue();
                                                    }
                                                } else {
                                                    // A non-array slot after the delta is skipped whole,
                                                    // so it changes neither the bean nor the running
                                                    // time.
                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                        jsonReader.beginArray();
                                                        // Position inside the event array: 0 is x, 1 is y, 2
                                                        // is actionId, 3 is the name or end flag, 4 is the
                                                        // payload or end flag, 5 is the end flag, and 6 and
                                                        // above are text.
                                                        int k2 = 0;
                                                        while (jsonReader.hasNext()) {
                                                            if (k2 < 3) {
                                                                switch (k2) {
                                                                    case 0:
                                                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                            board.setX(jsonReader.nextDouble());
                                                                        } else {
                                                                            jsonReader.skipValue();
                                                                        }
                                                                        break;
                                                                    case 1:
                                                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                            board.setY(jsonReader.nextDouble());
                                                                        } else {
                                                                            jsonReader.skipValue();
                                                                        }
                                                                        break;
                                                                    case 2:
                                                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                            board.setActionId(jsonReader.nextDouble());
                                                                        } else {
                                                                            jsonReader.skipValue();
                                                                        }
                                                                        break;
                                                                }
                                                            } else {
                                                                if (k2 == 3) {
                                                                    // Slot 3 holds either the end flag of a plain point
                                                                    // or the action name. The name is kept in tip
                                                                    // because it selects how slot 4 is decoded.
                                                                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                                        board.setIsEnd(jsonReader.nextBoolean());
                                                                    } else if (jsonReader.peek() == JsonToken.STRING) {
                                                                        tip = jsonReader.nextString();
                                                                        board.setActionName(tip);
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }

                                                                } else if (k2 == 4) {
                                                                    // A boolean here ends a nameless event. Otherwise
                                                                    // slot 4 is the payload, and the switch on tip
                                                                    // chooses the bean class and the slot order to read.
                                                                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                                        board.setIsEnd(jsonReader.nextBoolean());
                                                                    } else {
                                                                        switch (tip) {
                                                                            // Payload [slideUid, showIndex, ratio]; extra items
                                                                            // are skipped. Unlike dealWhiteBoardFromServer, no
                                                                            // 1.3 ratio is filled in when slot 2 is missing, and
                                                                            // none of the shared slide state or repeat checks is
                                                                            // touched.
                                                                            case "!load-slides":

                                                                                LoadSlidesEventOptionsBean slidesEvent = new LoadSlidesEventOptionsBean();

                                                                                board.setActionName("!load-slides");
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i0 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i0 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                slidesEvent.setSlideUid(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i0 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                slidesEvent.setShowIndex(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i0 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                slidesEvent.setRatio(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }

                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i0++;
                                                                                    }
                                                                                    // endArray is reached only after hasNext has
                                                                                    // consumed or skipped every item, which keeps the
                                                                                    // reader aligned for slot 5.
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(slidesEvent);
                                                                                break;
                                                                            // Payload [pageNum]. A page that is not a number is
                                                                            // skipped and leaves pageNum unset; nothing is
                                                                            // compared with switchPPTPage here, so replay keeps
                                                                            // every switch.
                                                                            case "!switch-slide":
                                                                                SwitchSlideOptionsBean switchSlideOptions = new SwitchSlideOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i1 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i1 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                switchSlideOptions.setPageNum(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }

                                                                                        i1++;
                                                                                    }

                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(switchSlideOptions);
                                                                                board.setActionName("!switch-slide");
                                                                                break;
                                                                            // Payload [radius, color]. A missing color is left
                                                                            // unset instead of being replaced with "black" as
                                                                            // the server path does.
                                                                            case "brush":
                                                                                BrushOptionsBean brushOptions = new BrushOptionsBean();

                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i2 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i2 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                brushOptions.setBrushRadius(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i2 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                brushOptions.setBrushColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i2++;
                                                                                    }

                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(brushOptions);
                                                                                board.setActionName("brush");
                                                                                break;
                                                                            // Payload [radius], read as a double; any further
                                                                            // items are skipped.
                                                                            case "eraser":
                                                                                EraserOptionsBean eraserOptions = new EraserOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i3 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i3 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                eraserOptions.setEraserRadius(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }

                                                                                        i3++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(eraserOptions);

                                                                                board.setActionName("eraser");
                                                                                break;
                                                                            // Payload [first, color]. The typed text is not in
                                                                            // the payload; it arrives in slot 6 of the event and
                                                                            // is stored by the k2 >= 6 branch.
                                                                            case "texttool":
                                                                                TextToolOptionsBean textToolOptions = new TextToolOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i4 = 0;
                                                                                    while (jsonReader.hasNext()) {


                                                                                        if (i4 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                textToolOptions.setFirst(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i4 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                textToolOptions.setColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i4++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }

                                                                                board.setActionOptions(textToolOptions);
                                                                                board.setActionName("texttool");
                                                                                break;
                                                                            // Payload [id, color, type]. Each slot is read only
                                                                            // when its token has the expected type.
                                                                            case "line":
                                                                                LineSegment lineSegment = new LineSegment();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i5 = 0;
                                                                                    while (jsonReader.hasNext()) {


                                                                                        if (i5 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                lineSegment.setId(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i5 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                lineSegment.setColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i5 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                lineSegment.setType(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i5++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(lineSegment);
                                                                                board.setActionName("line");
                                                                                break;
                                                                            // nextString on a NUMBER token returns the number's
                                                                            // own text, so the distance keeps its written form;
                                                                            // for example 12.5 becomes "12.5". A non-number
                                                                            // stores "0", and an empty payload array leaves the
                                                                            // distance unset.
                                                                            case "!scroll-slide":
                                                                                ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i6 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i6 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                scrollSlideOptionsBean.setScrollDistances(jsonReader.nextString());
                                                                                            } else {
                                                                                                scrollSlideOptionsBean.setScrollDistances("0");
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i6++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }

                                                                                board.setActionOptions(scrollSlideOptionsBean);
                                                                                board.setActionName("!scroll-slide");
                                                                                break;
                                                                            // Payload [first, second, color, third], in the same
                                                                            // slot order as the ellipse payload.
                                                                            case "rectangle":
                                                                                RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i7 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i7 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                rectangleOptionsBean.setFirst(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i7 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                rectangleOptionsBean.setSecond(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i7 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                rectangleOptionsBean.setColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i7 == 3) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                rectangleOptionsBean.setThird(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i7++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(rectangleOptionsBean);
                                                                                board.setActionName("rectangle");
                                                                                break;
                                                                            // Slot 2 is a string stored through setThree. Slots
                                                                            // 0, 1 and 3 are integers.
                                                                            case "ellipse":
                                                                                EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i8 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i8 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                ellipseOptionsBean.setFirst(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i8 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                ellipseOptionsBean.setSecond(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i8 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                ellipseOptionsBean.setThree(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i8 == 3) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                ellipseOptionsBean.setThird(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i8++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(ellipseOptionsBean);
                                                                                board.setActionName("ellipse");
                                                                                break;
                                                                            // Payload [width, color, x2, y2]. Width is taken as
                                                                            // an integer here, while the server path reads it as
                                                                            // a double.
                                                                            case "linearrow":
                                                                                LineArrowOptionBean lineArrowOptionBean = new LineArrowOptionBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i9 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i9 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                lineArrowOptionBean.setWidth(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i9 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                lineArrowOptionBean.setColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i9 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                lineArrowOptionBean.setX2(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i9 == 3) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                lineArrowOptionBean.setY2(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i9++;
                                                                                    }

                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(lineArrowOptionBean);
                                                                                board.setActionName("linearrow");
                                                                                break;
                                                                            // Payload [width, color, x2, y2, x3, y3]. Slot 7,
                                                                            // which the other decoders pass to setSincere, is
                                                                            // skipped here.
                                                                            case "triangle":
                                                                                TriangleOptionBean triangleOptionBean = new TriangleOptionBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i10 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i10 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                triangleOptionBean.setWidth(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i10 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                triangleOptionBean.setColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i10 == 2) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                triangleOptionBean.setX2(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i10 == 3) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                triangleOptionBean.setY2(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i10 == 4) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                triangleOptionBean.setX3(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i10 == 5) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                triangleOptionBean.setY3(jsonReader.nextDouble());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i10++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }

                                                                                board.setActionOptions(triangleOptionBean);
                                                                                board.setActionName("triangle");
                                                                                break;
                                                                            // Payload [first]; every later item is skipped.
                                                                            case "eraserrectangle":
                                                                                EraserRectangle eraserRectangle = new EraserRectangle();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i11 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i11 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                eraserRectangle.setFirst(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i11++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(eraserRectangle);
                                                                                board.setActionName("eraserrectangle");
                                                                                break;
                                                                            // Options are cleared. Because a boolean slot 4 was
                                                                            // already taken by the branch above, whatever sits
                                                                            // in slot 4 here is skipped, and any end flag comes
                                                                            // from slot 5.
                                                                            case "!clear":

                                                                                board.setActionOptions(null);
                                                                                if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                                                    board.setIsEnd(jsonReader.nextBoolean());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionName("!clear");
                                                                                break;

                                                                            // Payload [radius, color], with no default color.
                                                                            case "star":
                                                                                StarOptionsBean starOptionsBean = new StarOptionsBean();
                                                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    jsonReader.beginArray();
                                                                                    int i12 = 0;
                                                                                    while (jsonReader.hasNext()) {
                                                                                        if (i12 == 0) {
                                                                                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                                starOptionsBean.setStarRadius(jsonReader.nextInt());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else if (i12 == 1) {
                                                                                            if (jsonReader.peek() == JsonToken.STRING) {
                                                                                                starOptionsBean.setStarColor(jsonReader.nextString());
                                                                                            } else {
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            jsonReader.skipValue();
                                                                                        }
                                                                                        i12++;
                                                                                    }
                                                                                    jsonReader.endArray();
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                                board.setActionOptions(starOptionsBean);
                                                                                board.setActionName("star");
                                                                                break;
                                                                            // Names without a decoder here, such as
                                                                            // "zmlMessage", "zmldoc" or "!load-ppt", have their
                                                                            // payload skipped. The bean keeps the name set from
                                                                            // slot 3 and has no options.
                                                                            default:
                                                                                jsonReader.skipValue();
                                                                                break;
                                                                        }

                                                                    }
                                                                } else if (k2 == 5) {
                                                                    // Slot 5 is the end flag for events that used slot 4
                                                                    // for a payload.
                                                                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                                        board.setIsEnd(jsonReader.nextBoolean());
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                } else {
                                                                    // Every string from slot 6 on is written to text, so
                                                                    // the last one wins; items that are not strings are
                                                                    // skipped.
                                                                    if (jsonReader.peek() == JsonToken.STRING) {
                                                                        board.setText(jsonReader.nextString());
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                }
                                                            }

                                                            k2++;
                                                        }
                                                        jsonReader.endArray();
                                                    } else {
                                                        jsonReader.skipValue();
                                                    }
                                                }

                                                value++;
                                            }
                                            // Added only after the entry array has been fully
                                            // read, so the bean holds everything from all the
                                            // entry's slots.
                                            whiteBoardEventList.add(board);
                                            jsonReader.endArray();
                                        } else {
                                            Logger.d(TAG, "JsonReaderJsonReader 超时超时");
                                            return null;
                                        }
                                    } else {
                                        jsonReader.skipValue();
                                    }
                                }
                                jsonReader.endArray();
                            } else {
                                jsonReader.skipValue();
                            }
                            break;
                        // Only logs. The unread value is consumed by the skipValue branch on the
                        // next pass of the loop.
                        default:
                            Logger.d(TAG, "JsonReaderJsonReader defalut");
                            break;
                    }
                } else {
                    jsonReader.skipValue();
                }
            }
            // Reached only when the root object was read to its end. An IOException before that
            // goes to the catch blocks and the partial list is returned.
            jsonReader.endObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return whiteBoardEventList;
    }

    /**
     * Returns the duration stored by the last GsonTestEvent, reviewEvent or clearData call.
     */
    public static long Jsonlength() {
        return Jsonlength;
    }

    /**
     * Resets every piece of decoding state kept in static fields: offsets, duration, file names,
     * current document, page and hash, visited pages, the last forwarded slide messages, and all
     * flags. Lists and maps are emptied in place, so references already handed out see the clear,
     * while the two stored JSONArrays are set to null.
     */
    public static void clearData() {
        if (intervallist != null) {
            intervallist.clear();
        }
        Jsonlength = 0;
        if (pptFileName != null) {
            pptFileName.clear();
        }
        switchPPTDocID = "";
        switchPPTPage = "";
        switchPPTHash = "";
        if (switchPageList != null) {
            switchPageList.clear();
        }
        loadSlidesJsonArray = null;
        switchSlidesJsonArray = null;
        isSamePPT = false;
        isSwitchWhiteBoard = false;
        isTeacherOldVersion = false;
    }

    /**
     * Turns a room snapshot into events. It reads the current document from "currentLoad" and its
     * page from "sliderCurrentPage", builds synthetic "!load-ppt", "!load-slides" and
     * "!switch-slide" arrays, and runs each one through dealWhiteBoardFromServer. "!load-ppt"
     * arrays only register courseware and never reach the result. For example, {currentLoad:"d1",
     * sliderCurrentPage:{d1:"3"}} with one ppt entry whose slot 4 is "d1" yields a slide load and
     * then a switch to page "3".
     */
    public static List<WhiteBoardEventBean> dealWhiteboardCurrentData(JSONObject obj) {
        String documentId = "";
        // Clearing the last hash and the same-slides flag keeps the synthetic "!load-slides" from
        // being dropped as a repeat of a load seen before the snapshot.
        switchPPTHash = "";
        isSamePPT = false;
        String coursePage = "";
        List<JSONArray> msgDatas = new ArrayList<>();
        List<WhiteBoardEventBean> matchWhiteBoardList = new ArrayList<>();
        try {
            if (!obj.isNull("currentLoad")) {
                documentId = obj.getString("currentLoad");
            }
            if (!obj.isNull("sliderCurrentPage")) {
                JSONObject sliderCurrentPage = obj.getJSONObject("sliderCurrentPage");
                if (!sliderCurrentPage.isNull(documentId)) {
                    coursePage = sliderCurrentPage.getString(documentId);
                }
            }
            // The snapshot's document and page become the current ones before any event is
            // decoded. As a result, the "!load-slides" handler sees "draftboard" here when the
            // snapshot is on the draft board, and raises isSwitchWhiteBoard.
            switchPPTDocID = documentId;
            switchPPTPage = coursePage;
            // switchPageList records every page seen per document. A page already listed for that
            // document is not added a second time.
            List<String> pageIdList = switchPageList.get(documentId);
            if (pageIdList == null) {
                List<String> newPageIdList = new ArrayList<>();
                newPageIdList.add(switchPPTPage);
                switchPageList.put(switchPPTDocID, newPageIdList);
            } else {
                if (!pageIdList.contains(switchPPTPage)) {
                    pageIdList.add(switchPPTPage);
                    switchPageList.put(switchPPTDocID, pageIdList);
                }
            }

            // Every ppt entry yields a "!load-ppt" event so that all courseware gets registered,
            // but only an entry that matches the current document yields slide events.
            if (!obj.isNull("ppts")) {
                JSONArray ppts = obj.getJSONArray("ppts");
                for (int i = 0; i < ppts.length(); i++) {
                    JSONArray jsonArray = ppts.getJSONArray(i);

                    // Synthetic events use x 0, y 0, actionId -1 and end flag true, the same
                    // header that dealSendOpenPPTDoc writes for outgoing commands.
                    JSONArray jsonArray0 = new JSONArray();
                    jsonArray0.put(0);
                    jsonArray0.put(0);
                    jsonArray0.put(-1);
                    jsonArray0.put("!load-ppt");
                    jsonArray0.put(jsonArray);
                    jsonArray0.put(true);
                    msgDatas.add(jsonArray0);
                    // An entry matches when its slot 4 or its slot 0 equals the current document
                    // id. Entries shorter than five items never match.
                    if (jsonArray.length() >= 5) {
                        if (jsonArray.getString(4).equals(documentId)
                                || jsonArray.getString(0).equals(documentId)) {
                            // A match through slot 0 marks the teacher as the old version, which
                            // makes the "!load-slides" handler take the document id from payload
                            // slot 0. The flag stays set until clearData.
                            if (jsonArray.getString(0).equals(documentId)) {
                                isTeacherOldVersion = true;
                            }
                            // The slide payload becomes [slot0, slot1, slot2, slot4, slot7], so
                            // the handler reads showIndex from slot 1, ratio from slot 2, the
                            // document id from slot 3 and the extra options object from slot 4.
                            // getString turns numbers into text, and the handler's getInt and
                            // getDouble parse them back.
                            JSONArray jsonArray1 = new JSONArray();
                            jsonArray1.put(0, jsonArray.getString(0));
                            jsonArray1.put(1, jsonArray.getString(1));
                            jsonArray1.put(2, jsonArray.getString(2));
                            jsonArray1.put(3, jsonArray.getString(4));

                            if (jsonArray.length() >= 8) {
                                jsonArray1.put(4, jsonArray.getString(7));
                            }

                            JSONArray jsonArray2 = new JSONArray();
                            jsonArray2.put(0);
                            jsonArray2.put(0);
                            jsonArray2.put(-1);
                            jsonArray2.put("!load-slides");
                            jsonArray2.put(jsonArray1);
                            jsonArray2.put(true);
                            msgDatas.add(jsonArray2);

                            // The page switch targets the snapshot page read from
                            // sliderCurrentPage for the current document.
                            JSONArray jsonArray3 = new JSONArray();
                            jsonArray3.put(0, coursePage);
                            JSONArray jsonArray4 = new JSONArray();
                            jsonArray4.put(0);
                            jsonArray4.put(0);
                            jsonArray4.put(-1);
                            jsonArray4.put("!switch-slide");
                            jsonArray4.put(jsonArray3);
                            jsonArray4.put(true);
                            msgDatas.add(jsonArray4);
                        }
                    }
                }
            }
            // The draft board does not appear in "ppts", so its load is built here with
            // "draftboard", 1 and 1 as uid, showIndex and ratio, followed by a switch to the
            // snapshot page.
            if ("draftboard".equals(documentId)) {
                JSONArray draftboard = new JSONArray();
                draftboard.put(0, "draftboard");
                draftboard.put(1, 1);
                draftboard.put(2, 1);
                JSONArray jsonArray2 = new JSONArray();
                jsonArray2.put(0);
                jsonArray2.put(0);
                jsonArray2.put(-1);
                jsonArray2.put("!load-slides");
                jsonArray2.put(draftboard);
                jsonArray2.put(true);
                msgDatas.add(jsonArray2);

                JSONArray jsonArray3 = new JSONArray();
                jsonArray3.put(0, coursePage);
                JSONArray jsonArray4 = new JSONArray();
                jsonArray4.put(0);
                jsonArray4.put(0);
                jsonArray4.put(-1);
                jsonArray4.put("!switch-slide");
                jsonArray4.put(jsonArray3);
                jsonArray4.put(true);
                msgDatas.add(jsonArray4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG + "dealWhiteboardCurrentData出现异常" + e);
        }
        // Events are decoded in the order they were built, and that order matters: each
        // "!load-slides" updates the shared hash and flag that the following "!switch-slide" is
        // checked against. Null results, from "!load-ppt" and from dropped repeats, are left out.
        for (JSONArray jsonArray : msgDatas) {
            WhiteBoardEventBean board = dealWhiteBoardFromServer(jsonArray);
            if (null != board) {
                matchWhiteBoardList.add(board);
            }
        }
        return matchWhiteBoardList;
    }

    /**
     * Decodes stored page records, each an object whose "data" array is one event, through
     * dealWhiteBoardFromServer. Order is kept, null results are dropped, and records without
     * "data" are skipped.
     */
    public static List<WhiteBoardEventBean> dealWhiteboardPage(JSONArray pages) {

        List<JSONArray> msgDatas = new ArrayList<>();
        List<WhiteBoardEventBean> matchWhiteBoardList = new ArrayList<>();
        try {
            for (int i = 0; i < pages.length(); i++) {
                // A non-object element makes the cast throw; the catch below takes it, so
                // collection stops there while records gathered earlier are still decoded.
                JSONObject jsonObject = (JSONObject) pages.get(i);
                if (null != jsonObject) {

                    if (!jsonObject.isNull("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        msgDatas.add(jsonArray);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "dealWhiteboardPage出现异常" + e);
        }

        for (JSONArray jsonArray : msgDatas) {
            WhiteBoardEventBean board = dealWhiteBoardFromServer(jsonArray);
            if (null != board) {
                matchWhiteBoardList.add(board);
            }
        }
        return matchWhiteBoardList;
    }

    /**
     * Decodes one live event array [x, y, actionId, command, payload, end, text] into a bean, with
     * the payload decoding chosen by command. Returns null for "!load-ppt", which only registers
     * courseware, and for a "!load-slides" or "!switch-slide" that repeats the current slides or
     * page. Length checks give defaults for short payloads, but a present slot of the wrong type
     * throws. The exception is logged, and the bean is returned with whatever had been set before
     * it.
     */
    public static WhiteBoardEventBean dealWhiteBoardFromServer(JSONArray jsonArray) {
        WhiteBoardEventBean board = new WhiteBoardEventBean<>();
        try {
            // Arrays with fewer than four items are bare points and take the else branch.
            if (jsonArray.length() >= 4 && jsonArray.get(3).toString() instanceof String) {
                String command = jsonArray.getString(3);
                // x and y must be numbers or numeric strings. Anything else throws here and
                // returns a bean with nothing set.
                board.setX(jsonArray.getDouble(0));
                board.setY(jsonArray.getDouble(1));
                if (jsonArray.length() >= 3) {
                    board.setActionId(jsonArray.getDouble(2));
                }

                // An empty command leaves the bean with only its coordinates and id.
                if (null != command && !"".equals(command)) {
                    // Defaults to an empty array when slot 4 is missing or is not an array, so
                    // every length check below fails and the defaults apply.
                    JSONArray payload = new JSONArray();
                    if (jsonArray.length() >= 5) {
                        if (jsonArray.get(4) instanceof JSONArray) {
                            payload = (JSONArray) jsonArray.get(4);
                        }
                    }
                    switch (command) {
                        case "!load-ppt":
                            // With four or more items, slot 0 is mapped to the file name in slot
                            // 3, and the last hash is cleared so that the next "!load-slides" is
                            // accepted even for the same slides.
                            if (payload.length() >= 4) {
                                pptFileName.put(payload.getString(0), payload.getString(3));
                                switchPPTHash = "";
                                isSamePPT = false;
                            }
                            // board is set to null before the courseware call, so even a failure
                            // inside that call makes the method return null.
                            board = null;
                            SaveCoursewareData.getInstance().addCourseware(payload);
                            break;
                        case "!load-slides":
                            // The slide message is stored before the repeat check, so
                            // loadSlidesJsonArray reflects every load received, including ones
                            // dropped below.
                            dealSendSlidesWhiteboardDate(jsonArray, "!load-slides");

                            // A load whose slot 0 equals the last accepted hash is a repeat:
                            // isSamePPT is set and null is returned. For example, two loads of
                            // "h1" in a row give a bean and then null.
                            if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash.equals(payload.getString(0))) {
                                isSamePPT = true;
                                return null;
                            } else {
                                isSamePPT = false;
                            }
                            switchPPTHash = payload.getString(0);
                            // The draft board flag is raised when either the new slides or the
                            // current document is "draftboard"; nothing in this method lowers it.
                            if ("draftboard".equals(payload.getString(0)) || "draftboard".equals(switchPPTDocID)) {
                                isSwitchWhiteBoard = true;
                            }
                            // The draft board and old-version teachers take the id from slot 0,
                            // and others take it from slot 3. A payload shorter than four keeps
                            // the previous id unless it is the draft board.
                            if ("draftboard".equals(payload.getString(0))) {
                                switchPPTDocID = "draftboard";
                            } else if (payload.length() >= 4) {
                                if (isTeacherOldVersion) {
                                    switchPPTDocID = payload.getString(0);
                                } else {
                                    switchPPTDocID = payload.getString(3);
                                }
                            }

                            LoadSlidesEventOptionsBean loadSlidesEventOptions = new LoadSlidesEventOptionsBean();
                            // The ratio falls back to 1.3 when slot 2 is missing or holds JSON
                            // null.
                            if (payload.length() >= 3 && payload.get(2) != null && !"null".equals(payload.getString(2))) {
                                loadSlidesEventOptions.setRatio(payload.getDouble(2));
                            } else {
                                loadSlidesEventOptions.setRatio(1.3);
                            }
                            // Slot 4 may be JSON text or an object. Parse errors are swallowed and
                            // leave "bu" and "coursewareType" unset.
                            if (payload.length() > 4) {
                                Object s = payload.get(4);
                                JSONObject jsonObject = null;
                                try {
                                    if (s instanceof String) {
                                        jsonObject = new JSONObject((String) s);
                                    } else if (s instanceof JSONObject) {
                                        jsonObject = (JSONObject) s;
                                    }
                                } catch (Exception e) {
                                }
                                if (jsonObject != null) {
                                    if (jsonObject.has("bu")) {
                                        loadSlidesEventOptions.setBu(jsonObject.getString("bu"));
                                    }
                                    if (jsonObject.has("coursewareType")) {
                                        loadSlidesEventOptions.setCoursewareType(jsonObject.getInt("coursewareType"));
                                    }
                                }
                            }
                            if (payload.length() >= 2) {
                                loadSlidesEventOptions.setShowIndex(payload.getInt(1));
                            }
                            if (payload.length() >= 1) {
                                loadSlidesEventOptions.setSlideUid(payload.getString(0));
                            }

                            board.setActionOptions(loadSlidesEventOptions);
                            // The end flag is read only when slot 5 exists. getBoolean also
                            // accepts the strings "true" and "false", and any other value throws.
                            if (jsonArray.length() >= 6) {
                                board.setIsEnd(jsonArray.getBoolean(5));
                            }
                            board.setActionName("!load-slides");
                            break;
                        case "!switch-slide":
                            // Stored before the repeat check, as with the load above.
                            dealSendSlidesWhiteboardDate(jsonArray, "!switch-slide");

                            // A switch counts as a repeat only when the preceding load was itself
                            // a repeat and the page equals switchPPTPage, so after any accepted
                            // load the switch always passes. For example, load h1, switch 2, load
                            // h1, switch 2 returns bean, bean, null, null.
                            if (isSamePPT && !TextUtils.isEmpty(switchPPTPage) && switchPPTPage.equals(payload.getString(0))) {
                                isSamePPT = true;
                                return null;
                            } else {
                                isSamePPT = false;
                            }
                            // Recorded as text from getString, so a numeric page 2 is stored as
                            // "2" and still matches the next comparison.
                            switchPPTPage = payload.getString(0);
                            SwitchSlideOptionsBean switchSlideOptionsBean = new SwitchSlideOptionsBean();

                            if (payload.length() >= 1 && !(payload.getInt(0) >= Integer.MAX_VALUE) && !(payload.getInt(0) <= Integer.MIN_VALUE)) {
                                switchSlideOptionsBean.setPageNum(payload.getInt(0));
                            }

                            board.setActionOptions(switchSlideOptionsBean);
                            if (jsonArray.length() >= 6) {
                                board.setIsEnd(jsonArray.getBoolean(5));
                            }
                            board.setActionName("!switch-slide");
                            break;

                        case "!scroll-slide":
                            ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                            // Payload [distance, rotate]. The distance is kept as text, and rotate
                            // must be an integer.
                            if (payload.length() >= 1) {
                                scrollSlideOptionsBean.setScrollDistances(payload.getString(0));
                            }
                            if (payload.length() >= 2) {
                                scrollSlideOptionsBean.setRotate(payload.getInt(1));
                            }
                            board.setActionOptions(scrollSlideOptionsBean);
                            board.setActionName("!scroll-slide");
                            break;
                        case "brush":
                            BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                            // A missing color defaults to "black". When the radius is present it
                            // must be an integer.
                            if (payload.length() >= 2) {
                                brushOptionsBean.setBrushColor(payload.getString(1));
                            } else {
                                brushOptionsBean.setBrushColor("black");
                            }
                            if (payload.length() >= 1) {
                                brushOptionsBean.setBrushRadius(payload.getInt(0));
                            }

                            board.setActionOptions(brushOptionsBean);
                            board.setActionName("brush");
                            break;
                        case "eraser":
                            EraserOptionsBean eraserOptionsBean = new EraserOptionsBean();
                            // The eraser radius is read as a double, unlike the integer brush
                            // radius.
                            if (payload.length() >= 1) {
                                eraserOptionsBean.setEraserRadius(payload.getDouble(0));
                            }

                            board.setActionOptions(eraserOptionsBean);
                            board.setActionName("eraser");
                            break;
                        case "texttool":
                            TextToolOptionsBean textToolOptionsBean = new TextToolOptionsBean();

                            if (payload.length() >= 2) {
                                textToolOptionsBean.setColor(payload.getString(1));
                            }
                            if (payload.length() >= 1) {
                                textToolOptionsBean.setFirst(payload.getInt(0));
                            }

                            board.setActionOptions(textToolOptionsBean);
                            board.setActionName("texttool");
                            // The text of a texttool event sits in slot 6 of the event, outside
                            // the payload.
                            if (jsonArray.length() >= 7) {
                                board.setText(jsonArray.getString(6));
                            }
                            break;
                        case "line":
                            LineSegment lineSegment = new LineSegment();

                            // Payload [id, color, type]; each slot is optional.
                            if (payload.length() >= 1) {
                                lineSegment.setId(payload.getInt(0));
                            }
                            if (payload.length() >= 2) {
                                lineSegment.setColor(payload.getString(1));
                            }
                            if (payload.length() >= 3) {
                                lineSegment.setType(payload.getInt(2));
                            }

                            board.setActionOptions(lineSegment);
                            board.setActionName("line");
                            break;
                        case "eraserrectangle":
                            EraserRectangle eraserRectangle = new EraserRectangle();

                            // Payload [first].
                            if (payload.length() >= 1) {
                                eraserRectangle.setFirst(payload.getInt(0));
                            }

                            board.setActionOptions(eraserRectangle);
                            board.setActionName("eraserrectangle");
                            break;
                        case "!clear":
                            // Carries no options. The end flag comes from slot 5 when present.
                            board.setActionOptions(null);
                            if (jsonArray.length() >= 6) {
                                board.setIsEnd(jsonArray.getBoolean(5));
                            }
                            board.setActionName("!clear");
                            break;
                        // Also reached when slot 3 is the boolean true, because getString returns
                        // its text. This is how a point encoded by dealSendWhiteData with an end
                        // marker comes back as an end point.
                        case "true":
                            // 第4位为结束标记而非动作名
                            board.setIsEnd(true);
                            break;
                        case "linearrow":
                            LineArrowOptionBean lineArrowOptionBean = new LineArrowOptionBean();

                            // Payload [width, color, x2, y2]; width is read as a double.
                            if (payload.length() >= 1) {
                                lineArrowOptionBean.setWidth(payload.getDouble(0));
                            }
                            if (payload.length() >= 2) {
                                lineArrowOptionBean.setColor(payload.getString(1));
                            }
                            if (payload.length() >= 3) {
                                lineArrowOptionBean.setX2(payload.getDouble(2));
                            }
                            if (payload.length() >= 4) {
                                lineArrowOptionBean.setY2(payload.getDouble(3));
                            }

                            board.setActionOptions(lineArrowOptionBean);
                            board.setActionName("linearrow");
                            break;
                        case "triangle":
                            TriangleOptionBean triangleOptionBean = new TriangleOptionBean();

                            if (payload.length() >= 1) {
                                triangleOptionBean.setWidth(payload.getDouble(0));
                            }
                            if (payload.length() >= 2) {
                                triangleOptionBean.setColor(payload.getString(1));
                            }
                            if (payload.length() >= 3) {
                                triangleOptionBean.setX2(payload.getDouble(2));
                            }
                            if (payload.length() >= 4) {
                                triangleOptionBean.setY2(payload.getDouble(3));
                            }
                            if (payload.length() >= 5) {
                                triangleOptionBean.setX3(payload.getDouble(4));
                            }
                            if (payload.length() >= 6) {
                                triangleOptionBean.setY3(payload.getDouble(5));
                            }
                            // Payload slot 6 is not read. Slot 7, when present, goes to
                            // setSincere.
                            if (payload.length() >= 8) {
                                triangleOptionBean.setSincere(payload.getInt(7));
                            }

                            board.setActionOptions(triangleOptionBean);
                            board.setActionName("triangle");
                            break;
                        case "star":
                            StarOptionsBean starOptionsBean = new StarOptionsBean();

                            // Payload [radius, color, sincere]; the color defaults to "black".
                            if (payload.length() >= 1) {
                                starOptionsBean.setStarRadius(payload.getInt(0));
                            }
                            if (payload.length() >= 2) {
                                starOptionsBean.setStarColor(payload.getString(1));
                            } else {
                                starOptionsBean.setStarColor("black");
                            }
                            if (payload.length() >= 3) {
                                starOptionsBean.setSincere(payload.getInt(2));
                            }

                            board.setActionOptions(starOptionsBean);
                            board.setActionName("star");
                            break;
                        case "ellipse":
                            EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();

                            // Payload [first, second, three, third], where slot 2 is text and the
                            // others are integers.
                            if (payload.length() >= 1) {
                                ellipseOptionsBean.setFirst(payload.getInt(0));
                            }
                            if (payload.length() >= 2) {
                                ellipseOptionsBean.setSecond(payload.getInt(1));
                            }
                            if (payload.length() >= 3) {
                                ellipseOptionsBean.setThree(payload.getString(2));
                            }
                            if (payload.length() >= 4) {
                                ellipseOptionsBean.setThird(payload.getInt(3));
                            }

                            board.setActionOptions(ellipseOptionsBean);
                            board.setActionName("ellipse");
                            break;
                        case "rectangle":
                            RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();

                            if (payload.length() >= 1) {
                                rectangleOptionsBean.setFirst(payload.getInt(0));
                            }

                            if (payload.length() >= 2) {
                                rectangleOptionsBean.setSecond(payload.getInt(1));
                            }
                            // Here the color is slot 2, and it defaults to "black"; first, second
                            // and third are integers.
                            if (payload.length() >= 3) {
                                rectangleOptionsBean.setColor(payload.getString(2));
                            } else {
                                rectangleOptionsBean.setColor("black");
                            }
                            if (payload.length() >= 4) {
                                rectangleOptionsBean.setThird(payload.getInt(3));
                            }

                            board.setActionOptions(rectangleOptionsBean);
                            board.setActionName("rectangle");
                            break;
                        // Both document commands keep the string in payload slot 2 as options and
                        // keep the command itself as the name, so the two stay distinguishable.
                        case "zmldoc":
                        case "zmgdoc":
                            if (payload.length() >= 3) {
                                board.setActionOptions(payload.getString(2));
                            }
                            board.setActionName(command);
                            break;
                        case "zmlMessage":
                            // Payload [action, data], and the way data is decoded depends on the
                            // action. A payload shorter than two gives a bean with no action and
                            // no data.
                            ZmlActionBean zmlActionBean = new ZmlActionBean();
                            if (payload.length() >= 2) {
                                String type = payload.getString(0);
                                zmlActionBean.setAction(type);
                                switch (type) {
                                    case "setHeightRatio":
                                        // An Integer height ratio is widened to double so the data
                                        // is always a Double. Any other type leaves data unset.
                                        if (payload.get(1) instanceof Integer) {
                                            zmlActionBean.setData(((Integer) payload.get(1)).doubleValue());
                                        } else if (payload.get(1) instanceof Double) {
                                            zmlActionBean.setData((payload.get(1)));
                                        }

                                        break;
                                    case "scrollTop":

                                        // scrollTop data is copied into the ScrollTopBean fields,
                                        // and the original object is kept on the bean as well.
                                        if (payload.get(1) instanceof JSONObject) {
                                            JSONObject data = (JSONObject) payload.get(1);
                                            ScrollTopBean scrollTopBean = new ScrollTopBean();
                                            if (data.has("scrollRatio")) {
                                                scrollTopBean.setScrollRatio(data.getDouble("scrollRatio"));
                                            }
                                            if (data.has("uid")) {
                                                scrollTopBean.setUid(data.getInt("uid"));
                                            }
                                            zmlActionBean.setData(scrollTopBean);
                                            scrollTopBean.setObject(data);
                                        }

                                        break;
                                    // Other actions keep their data only when it is a JSON object.
                                    default:
                                        Object data = payload.get(1);
                                        if (data != null) {
                                            if (data instanceof JSONObject) {
                                                zmlActionBean.setData((JSONObject) payload.get(1));

                                            }
                                        }
                                }

                            }
                            board.setActionOptions(zmlActionBean);

                            board.setActionName("zmlMessage");
                            break;
                    }
                }
            } else {
                // Short arrays are points: two numbers, or three with the action id. A one-item
                // array throws on getDouble(1) and returns a bean with only x set.
                board.setX(jsonArray.getDouble(0));
                board.setY(jsonArray.getDouble(1));
                if (jsonArray.length() >= 3) {
                    board.setActionId(jsonArray.getDouble(2));
                }
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so callers get a bean in every case except the
            // null returns above.
            e.printStackTrace();
            Logger.error(TAG + "DealSocketUtil出现异常" + e);
        }
        return board;
    }

    /**
     * Parses the recording file at mDataSource as a whole with org.json. It produces the same kind
     * of list as GsonTestEvent and refills intervallist and Jsonlength. The whole file is read
     * into one string first. A JSON error anywhere, including a missing "duration" or a payload
     * slot of the wrong type, returns null instead of a partial list, and so does a missing file.
     */
    public static CopyOnWriteArrayList reviewEvent(String mDataSource) {


        try {
            FileInputStream inputStream = new FileInputStream(new File(mDataSource));
            // The clock starts before the file is read, so reading the file counts toward the 60
            // second limit.
            long time = System.currentTimeMillis();
            CopyOnWriteArrayList<WhiteBoardEventBean> whiteBoardEventList = new CopyOnWriteArrayList<>();
            // A fresh offset list on every call, as in GsonTestEvent.
            intervallist = new ArrayList();
            String data = StreamUtils.readStreamToString(inputStream);
            try {
                JSONObject rootObject = new JSONObject(data);
                // Stored as read; unlike GsonTestEvent, a negative value is not turned into 0.
                Jsonlength = rootObject.getLong("duration");
                JSONArray whiteboardArray = rootObject.getJSONArray("whiteboard");
                // Shared across entries, as in GsonTestEvent: an entry with a boolean slot 3
                // decodes its payload under the previous entry's name.
                String tip = "";
                WhiteBoardEventBean board;
                // Running time. Each entry's slot 0 is added before its event is read; for
                // example, deltas 200 and 50 give 200 and 250.
                int value = 0;

                for (int i = 0; i < whiteboardArray.length(); i++) {
                    // Each entry is taken as an array with the delta in slot 0 and the event array
                    // in slot 1. A missing or wrongly typed slot throws a JSONException, which
                    // ends the whole parse with null.
                    JSONArray json = (JSONArray) whiteboardArray.get(i);
                    Logger.d(TAG, "reviewEvent array:" + json.toString());
                    // 超时后跳过剩余的条目
                    if ((System.currentTimeMillis() - time) < 60000) {
                        board = new WhiteBoardEventBean<>();

                        value = json.getInt(0) + value;
                        //新添加的时间
                        intervallist.add(value);
                        JSONArray turn = json.getJSONArray(1);
                        // The first three slots are read only when all three exist, so a shorter
                        // event keeps the bean's default coordinates.
                        if (turn.length() >= 3) {
                            // A JSON null coordinate becomes 0 instead of failing.
                            if (turn.get(0) != null && !"null".equals(turn.getString(0))) {
                                board.setX(turn.getDouble(0));
                            } else {
                                board.setX(0);
                            }
                            if (turn.get(1) != null && !"null".equals(turn.getString(1))) {
                                board.setY(turn.getDouble(1));
                            } else {
                                board.setY(0);
                            }
                            // Whole and fractional ids both set actionId here. A boolean in slot 2
                            // is taken as the end flag.
                            if (turn.get(2) instanceof Number) {
                                board.setActionId(turn.getDouble(2));
                            } else if (turn.get(2) instanceof Boolean) {
                                board.setIsEnd(turn.getBoolean(2));
                            }
                        }

                        // Slot 3 is either a boolean end flag or the action name, and the name is
                        // also remembered in tip.
                        if (turn.length() >= 4) {
                            Object end = turn.get(3);
                            if (end instanceof Boolean) {
                                board.setIsEnd((Boolean) end);
                            } else if (end instanceof String) {
                                tip = (String) end;
                                board.setActionName(tip);
                            }
                        }

                        if (turn.length() >= 5) {

                            // Slot 4 is either a boolean end flag or the payload decoded by tip;
                            // any other type is ignored.
                            Object end = turn.get(4);
                            if (end instanceof Boolean) {
                                board.setIsEnd((Boolean) end);
                            } else if (end instanceof JSONArray) {
                                JSONArray payload = (JSONArray) end;
                                switch (tip) {
                                    // Unlike the server path, a setHeightRatio value is read with
                                    // getDouble whatever its numeric type, and a scrollTop value
                                    // must be an object or the whole parse returns null.
                                    case "zmlMessage":

                                        ZmlActionBean zmlActionBean = new ZmlActionBean();
                                        String type = payload.getString(0);
                                        zmlActionBean.setAction(type);
                                        if (payload.length() >= 2) {
                                            Object o = payload.get(1);
                                            switch (type) {
                                                case "setHeightRatio":
                                                    zmlActionBean.setData(payload.getDouble(1));
                                                    break;
                                                case "scrollTop":

                                                    ScrollTopBean scrollTopBean = new ScrollTopBean();
                                                    JSONObject jsonObject = payload.getJSONObject(1);
                                                    if (jsonObject.has("scrollRatio")) {
                                                        scrollTopBean.setScrollRatio(jsonObject.getDouble("scrollRatio"));
                                                    }
                                                    if (jsonObject.has("uid")) {
                                                        scrollTopBean.setUid(jsonObject.getInt("uid"));
                                                    }
                                                    scrollTopBean.setObject(jsonObject);
                                                    zmlActionBean.setData(scrollTopBean);
                                                    break;
                                                // Other actions keep object, Double or Integer data
                                                // as that type; any other type leaves data unset.
                                                default:
                                                    if (o != null) {
                                                        if (o instanceof JSONObject) {
                                                            zmlActionBean.setData(payload.getJSONObject(1));

                                                        } else if (o instanceof Double) {
                                                            zmlActionBean.setData(payload.getDouble(1));

                                                        } else if (o instanceof Integer) {
                                                            zmlActionBean.setData(payload.getInt(1));

                                                        }
                                                    }
                                            }

                                        }
                                        board.setActionName("zmlMessage");
                                        board.setActionOptions(zmlActionBean);
                                        break;
                                    // Only "zmldoc" has a case here, and its doc string is taken
                                    // from payload slot 2.
                                    case "zmldoc":
                                        if (payload.length() >= 3) {
                                            board.setActionOptions(payload.getString(2));
                                        }
                                        board.setActionName(tip);
                                        break;

                                    // The courseware is registered, and the bean keeps only the
                                    // name from slot 3. Unlike dealWhiteBoardFromServer, the bean
                                    // is still added to the list and the shared slide state is not
                                    // touched.
                                    case "!load-ppt":
                                        SaveCoursewareData.getInstance().addCourseware(end);
                                        break;
                                    case "!load-slides":

                                        // Slots 0 and 1 are required. The ratio defaults to 1.3,
                                        // and slot 4 may carry "bu" and "coursewareType" as in the
                                        // server path. No repeat check is made, so replay keeps
                                        // every load.
                                        LoadSlidesEventOptionsBean slidesEvent = new LoadSlidesEventOptionsBean();

                                        slidesEvent.setSlideUid(payload.getString(0));
                                        slidesEvent.setShowIndex(payload.getInt(1));
                                        if (payload.length() >= 3 && payload.get(2) != null && !"null".equals(payload.getString(2))) {
                                            slidesEvent.setRatio(payload.getDouble(2));
                                        } else {
                                            slidesEvent.setRatio(1.3);
                                        }
                                        if (payload.length() > 4) {
                                            Object s = payload.get(4);
                                            JSONObject jsonObject;
                                            try {
                                                if (s instanceof String) {
                                                    jsonObject = new JSONObject((String) s);
                                                } else if (s instanceof JSONObject) {
                                                    jsonObject = (JSONObject) s;
                                                } else {
                                                    jsonObject = null;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                jsonObject = null;
                                            }

                                            if (jsonObject != null) {
                                                if (jsonObject.has("bu")) {
                                                    slidesEvent.setBu(jsonObject.getString("bu"));
                                                }
                                                if (jsonObject.has("coursewareType")) {
                                                    slidesEvent.setCoursewareType(jsonObject.getInt("coursewareType"));
                                                }
                                            }
                                        }

                                        board.setActionName("!load-slides");
                                        board.setActionOptions(slidesEvent);

                                        break;
                                    case "!switch-slide":
                                        SwitchSlideOptionsBean switchSlideOptions = new SwitchSlideOptionsBean();

                                        // A JSON null page becomes 0, and no repeat check against
                                        // switchPPTPage is made.
                                        if (payload.isNull(0)) {
                                            switchSlideOptions.setPageNum(0);
                                        } else {
                                            switchSlideOptions.setPageNum(payload.getInt(0));
                                        }
                                        board.setActionName("!switch-slide");
                                        board.setActionOptions(switchSlideOptions);

                                        break;
                                    case "brush":
                                        // Strict form: radius and color must both be present, and
                                        // there is no "black" default.
                                        BrushOptionsBean brushOptions = new BrushOptionsBean();

                                        brushOptions.setBrushRadius(payload.getInt(0));
                                        brushOptions.setBrushColor(payload.getString(1));
                                        board.setActionName("brush");
                                        board.setActionOptions(brushOptions);
                                        break;
                                    case "eraser":
                                        EraserOptionsBean eraserOptions = new EraserOptionsBean();

                                        eraserOptions.setEraserRadius(payload.getDouble(0));
                                        board.setActionName("eraser");
                                        board.setActionOptions(eraserOptions);

                                        break;
                                    case "texttool":
                                        TextToolOptionsBean textToolOptions = new TextToolOptionsBean();

                                        // Payload [first, color], both required; the text comes
                                        // from slot 6 further down.
                                        textToolOptions.setFirst(payload.getInt(0));
                                        textToolOptions.setColor(payload.getString(1));

                                        board.setActionName("texttool");
                                        board.setActionOptions(textToolOptions);
                                        break;
                                    case "line":
                                        // All three of id, color and type are required.
                                        LineSegment lineSegment = new LineSegment();


                                        lineSegment.setId(payload.getInt(0));
                                        lineSegment.setColor(payload.getString(1));
                                        lineSegment.setType(payload.getInt(2));
                                        board.setActionName("line");
                                        board.setActionOptions(lineSegment);
                                        break;
                                    case "!scroll-slide":
                                        ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                                        // The distance is kept as text, and slot 0 must exist.
                                        String distance = payload.getString(0);
                                        if (distance == null) {
                                            distance = "0";
                                        }

                                        scrollSlideOptionsBean.setScrollDistances(distance);
                                        board.setActionName("!scroll-slide");
                                        board.setActionOptions(scrollSlideOptionsBean);

                                        break;
                                    case "rectangle":
                                        // All four slots are required, with the color in slot 2.
                                        RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();

                                        rectangleOptionsBean.setFirst(payload.getInt(0));
                                        rectangleOptionsBean.setSecond(payload.getInt(1));
                                        rectangleOptionsBean.setColor(payload.getString(2));
                                        rectangleOptionsBean.setThird(payload.getInt(3));
                                        board.setActionName("rectangle");
                                        board.setActionOptions(rectangleOptionsBean);
                                        break;
                                    case "ellipse":
                                        // All four slots are required, with text in slot 2.
                                        EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();

                                        ellipseOptionsBean.setFirst(payload.getInt(0));
                                        ellipseOptionsBean.setSecond(payload.getInt(1));
                                        ellipseOptionsBean.setThree(payload.getString(2));
                                        ellipseOptionsBean.setThird(payload.getInt(3));
                                        board.setActionName("ellipse");
                                        board.setActionOptions(ellipseOptionsBean);
                                        break;
                                    case "eraserrectangle":
                                        EraserRectangle eraserRectangle = new EraserRectangle();

                                        eraserRectangle.setFirst(payload.getInt(0));
                                        board.setActionName("eraserrectangle");
                                        board.setActionOptions(eraserRectangle);
                                        break;
                                    case "!clear":
                                        // Slot 5 is read with getBoolean here and again by the
                                        // type check below, and both give the same flag.
                                        board.setActionName("!clear");
                                        board.setActionOptions(null);
                                        if (turn.length() >= 6) {
                                            board.setIsEnd(turn.getBoolean(5));
                                        }
                                        break;
                                    case "linearrow":
                                        // Optional slots, as in the server path.
                                        LineArrowOptionBean lineArrowOptionBean = new LineArrowOptionBean();

                                        if (payload.length() >= 1) {
                                            lineArrowOptionBean.setWidth(payload.getDouble(0));
                                        }
                                        if (payload.length() >= 2) {
                                            lineArrowOptionBean.setColor(payload.getString(1));
                                        }
                                        if (payload.length() >= 3) {
                                            lineArrowOptionBean.setX2(payload.getDouble(2));
                                        }
                                        if (payload.length() >= 4) {
                                            lineArrowOptionBean.setY2(payload.getDouble(3));
                                        }


                                        board.setActionOptions(lineArrowOptionBean);
                                        board.setActionName("linearrow");

                                        break;
                                    case "triangle":
                                        // The same optional layout as the server path, with slot 7
                                        // going to setSincere.
                                        TriangleOptionBean triangleOptionBean = new TriangleOptionBean();

                                        if (payload.length() >= 1) {
                                            triangleOptionBean.setWidth(payload.getDouble(0));
                                        }
                                        if (payload.length() >= 2) {
                                            triangleOptionBean.setColor(payload.getString(1));
                                        }
                                        if (payload.length() >= 3) {
                                            triangleOptionBean.setX2(payload.getDouble(2));
                                        }
                                        if (payload.length() >= 4) {
                                            triangleOptionBean.setY2(payload.getDouble(3));
                                        }
                                        if (payload.length() >= 5) {
                                            triangleOptionBean.setX3(payload.getDouble(4));
                                        }
                                        if (payload.length() >= 6) {
                                            triangleOptionBean.setY3(payload.getDouble(5));
                                        }

                                        if (payload.length() >= 8) {
                                            triangleOptionBean.setSincere(payload.getInt(7));
                                        }

                                        board.setActionOptions(triangleOptionBean);
                                        board.setActionName("triangle");
                                        break;
                                    case "star":
                                        // The color defaults to "black", as in the server path.
                                        StarOptionsBean starOptionsBean = new StarOptionsBean();

                                        if (payload.length() >= 1) {
                                            starOptionsBean.setStarRadius(payload.getInt(0));
                                        }
                                        if (payload.length() >= 2) {
                                            starOptionsBean.setStarColor(payload.getString(1));
                                        } else {
                                            starOptionsBean.setStarColor("black");
                                        }
                                        if (payload.length() >= 3) {
                                            starOptionsBean.setSincere(payload.getInt(2));
                                        }

                                        board.setActionOptions(starOptionsBean);
                                        board.setActionName("star");
                                        break;
                                }
                            }
                        }

                        // Slot 5 overrides an end flag taken from slots 2 to 4, but only when it
                        // is a real boolean.
                        if (turn.length() >= 6) {
                            Object bool = turn.get(5);
                            if (bool instanceof Boolean) {
                                board.setIsEnd((Boolean) bool);
                            }
                        }
                        // Only slot 6 can supply text, whereas the streaming parser keeps the last
                        // string of all later slots.
                        if (turn.length() >= 7) {
                            Object str = turn.get(6);
                            if (str != null && str instanceof String) {
                                board.setText((String) str);
                            }
                        }


                        // Added for every entry inside the time limit, including entries with
                        // unknown names.
                        whiteBoardEventList.add(board);
                    }
                }
                return whiteBoardEventList;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the offsets list of the last parse. It is the same instance the parsers fill, and it
     * is null before any parse.
     */
    public static ArrayList getJsonInterList() {
        return intervallist;
    }

    /**
     * Formats MemoryUtils.getFreeMemory() divided by 1024 three times as a float string cut, not
     * rounded, to one digit after the point. For example, 1879048192 gives 1.75 and then "1.7",
     * and 2147483648 gives "2.0".
     */
    static String getFreeMemoryGb() {
        long freeSize;
        freeSize = MemoryUtils.getFreeMemory();
        String freeGb = freeSize / 1024f / 1024 / 1024 + "";
        int intindex = -1;
        if ((intindex = freeGb.lastIndexOf(".")) != -1) {
            freeGb = freeGb.substring(0, intindex + 2);
        }
        return freeGb;
    }

    /**
     * 组装设备相关信息
     **/
    public static JSONObject buildDeviceInfo(Map userInfo, String latencys, String LatencyJson) {
        // Builds the device report: default voice and video device lists, the latency string, the
        // user name, the lesson length in minutes, the lesson type under "bak", a user agent
        // summarising app version, OS, media SDK, device, CPU, RAM and free memory, and an "isok"
        // flag. Values come from userInfo keys such as "name", "lessondur", "lessonType",
        // "clientVersion", "channel" and "muteType"; a missing key shows as "null" in the user
        // agent.
        JSONObject devices = new JSONObject();
        JSONObject voice = new JSONObject();
        JSONArray devicesArray = new JSONArray();
        JSONObject secondDefault = new JSONObject();
        // The voice list always has two entries named "Default" and the video list has one, all
        // with empty ids and no current selection.
        JSONObject Default = new JSONObject();
        try {
            Default.put("name", "Default");
            Default.put("id", "");
            secondDefault.put("name", "Default");
            secondDefault.put("id", "");
            devicesArray.put(Default);
            devicesArray.put(secondDefault);
            voice.put("currentid", "");
            voice.put("devices", devicesArray);
            voice.put("currentname", "");
            voice.put("volume", "112");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject video = new JSONObject();
        JSONArray devices1 = new JSONArray();
        JSONObject des = new JSONObject();
        try {
            des.put("name", "Default");
            des.put("id", "");
            devices1.put(des);
            video.put("currentid", "");
            video.put("devices", devices1);
            video.put("currentname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            devices.put("voice", voice);
            devices.put("video", video);
            devices.put("pingtime", latencys);
            // A null name leaves the "name" key out, since JSONObject.put with a null value
            // removes the key.
            devices.put("name", userInfo.get("name"));
            devices.put("qq", "");
            // lessondur is turned into text with "" +, so null becomes "null", which is not all
            // digits and gives 0. Both 45 and "45" give 45.
            if (!TextUtils.isEmpty("" + userInfo.get("lessondur")) && TextUtils.isDigitsOnly("" + userInfo.get("lessondur"))) {
                devices.put("min", Integer.parseInt("" + userInfo.get("lessondur")));
            } else {
                devices.put("min", 0);
            }
            JSONObject lessonType = new JSONObject();
            lessonType.put("lessonType", userInfo.get("lessonType"));
            devices.put("bak", lessonType);
            devices.put("weixin", "");
            String cpuInfor = AppUtils.getCPUInfo();
            // The parts are joined with ';' in a fixed order, and LatencyJson is appended directly
            // after the channel with no separator.
            devices.put("userAgent", " Android版本:" + userInfo.get("clientVersion") + "(" + userInfo.get("umengchannel") + ");android" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT
                    + ");mediaSDK" + ZMMediaEngine.getInstance().getSDKVersion() + ";" + DeviceUtils.getBrand() + "(" + DeviceUtils.getModel()
                    + ");cpu:" + cpuInfor + ";ram:" + AppUtils.getRamMemory(BaseApplication.getInstance().getApplicationContext()) + "M;MemoryFree:" + getFreeMemoryGb() + "GB;Setting:" + userInfo.get("channel") + LatencyJson);
            // isok is false only for the exact value "mute"; any other value, or a missing one,
            // counts as ok.
            if (!"mute".equals("" + userInfo.get("muteType"))) {
                devices.put("isok", true);
            } else {
                devices.put("isok", false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * 组装设备相关信息
     **/
    public static JSONObject buildDeviceInfo(ConnectBean connectBean, String latencys, String LatencyJson) {
        // Same report as the Map overload, with fields taken from ConnectBean. Keep both builders
        // producing the same keys and formats.
        JSONObject devices = new JSONObject();
        JSONObject voice = new JSONObject();
        JSONArray devicesArray = new JSONArray();
        JSONObject secondDefault = new JSONObject();
        JSONObject Default = new JSONObject();
        try {
            Default.put("name", "Default");
            Default.put("id", "");
            secondDefault.put("name", "Default");
            secondDefault.put("id", "");
            devicesArray.put(Default);
            devicesArray.put(secondDefault);
            voice.put("currentid", "");
            voice.put("devices", devicesArray);
            voice.put("currentname", "");
            voice.put("volume", "112");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject video = new JSONObject();
        JSONArray devices1 = new JSONArray();
        JSONObject des = new JSONObject();
        try {
            des.put("name", "Default");
            des.put("id", "");
            devices1.put(des);
            video.put("currentid", "");
            video.put("devices", devices1);
            video.put("currentname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            devices.put("voice", voice);
            devices.put("video", video);
            devices.put("pingtime", latencys);
            // As in the Map overload, a null name leaves the "name" key out of the report.
            devices.put("name", connectBean.getName());
            devices.put("qq", "");
            // As in the Map overload, any lesson duration that is not all digits, including null, is
            // sent as 0.
            if (TextUtils.isDigitsOnly("" + connectBean.getLessonDur())) {
                devices.put("min", Integer.parseInt("" + connectBean.getLessonDur()));
            } else {
                devices.put("min", 0);
            }
            JSONObject lessonType = new JSONObject();
            lessonType.put("lessonType", connectBean.getLessonType());
            devices.put("bak", lessonType);
            devices.put("weixin", "");
            String cpuInfor = AppUtils.getCPUInfo();
            devices.put("userAgent", " Android版本:" + connectBean.getClientVersion() + "(" + connectBean.getUmengChannel() + ");android" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT
                    + ");mediaSDK" + ZMMediaEngine.getInstance().getSDKVersion() + ";" + DeviceUtils.getBrand() + "(" + DeviceUtils.getModel()
                    + ");cpu:" + cpuInfor + ";ram:" + AppUtils.getRamMemory(BaseApplication.getInstance().getApplicationContext()) + "M;MemoryFree:" + getFreeMemoryGb() + "GB;Setting:" + connectBean.getChannel() + LatencyJson);
            if (!"mute".equals("" + connectBean.getMuteType())) {
                devices.put("isok", true);
            } else {
                devices.put("isok", false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Keeps a trimmed copy of an incoming "!load-slides" or "!switch-slide" message in
     * loadSlidesJsonArray or switchSlidesJsonArray. The target field is chosen by type, not by the
     * message's own command. The copy replaces x and y with 0.1, keeps actionId, command and slot
     * 5, and keeps only the leading payload slots. A message shorter than six items stores an
     * empty array.
     */
    public static void dealSendSlidesWhiteboardDate(JSONArray jsonArray, String type) {
        JSONArray payload = new JSONArray();
        try {
            if (jsonArray.length() >= 6) {

                payload.put(0, 0.1D);
                payload.put(1, 0.1D);
                payload.put(2, jsonArray.get(2));
                payload.put(3, jsonArray.get(3));
                if ("!load-slides".equals(jsonArray.getString(3))) {
                    JSONArray entityArray = jsonArray.getJSONArray(4);
                    JSONArray newDataArray = new JSONArray();
                    // The draft board payload keeps three slots and others keep four. A payload
                    // shorter than that gives an empty inner array; for example, ["h1", 2] becomes
                    // [].
                    if ("draftboard".equals(entityArray.get(0))) {
                        if (entityArray.length() >= 3) {
                            newDataArray.put(0, entityArray.get(0));
                            newDataArray.put(1, entityArray.getInt(1));
                            newDataArray.put(2, entityArray.get(2));
                        }

                    } else {
                        if (entityArray.length() >= 4) {
                            newDataArray.put(0, entityArray.get(0));
                            newDataArray.put(1, entityArray.getInt(1));
                            newDataArray.put(2, entityArray.get(2));
                            newDataArray.put(3, entityArray.get(3));
                        }
                    }
                    payload.put(4, newDataArray);
                } else if ("!switch-slide".equals(jsonArray.getString(3))) {
                    JSONArray entityArray = jsonArray.getJSONArray(4);
                    JSONArray newDataArray = new JSONArray();
                    // Only the page slot is kept.
                    if (entityArray.length() >= 1) {
                        newDataArray.put(0, entityArray.getInt(0));
                    }
                    payload.put(4, newDataArray);
                }
                payload.put(5, jsonArray.get(5));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("!load-slides".equals(type)) {
            loadSlidesJsonArray = payload;
        } else if ("!switch-slide".equals(type)) {
            switchSlidesJsonArray = payload;
        }
    }

    /**
     * Encodes the bean held in msgBean as the event array that dealWhiteBoardFromServer reads: [x,
     * y, actionId, name, payload]. Slot 5 true is added for slide commands, texttool, linearrow
     * and triangle, and texttool also puts its text in slot 6. The options object is cast to the
     * class that matches the name, so it must be of that class. A named event with no case here,
     * such as "star" or "!clear", is sent with only its four header slots.
     */
    public static JSONArray dealSendWhiteData(SocketMsgBean msgBean) {
        WhiteBoardEventBean dataBean = (WhiteBoardEventBean) msgBean.getMsgData();
        JSONArray jsonArray = new JSONArray();
        try {
            if (dataBean.getActionName() != null && !"".equals(dataBean.getActionName()) && dataBean.getActionName() instanceof String) {
                String actionName = dataBean.getActionName();
                JSONArray payload = new JSONArray();
                jsonArray.put(0, dataBean.getX());
                jsonArray.put(1, dataBean.getY());
                jsonArray.put(2, dataBean.getActionId());
                jsonArray.put(3, dataBean.getActionName());
                switch (actionName) {
                    case "!load-slides":
                        LoadSlidesEventOptionsBean loadSlidesEventOptions = (LoadSlidesEventOptionsBean) dataBean.getActionOptions();

                        payload.put(0, loadSlidesEventOptions.getSlideUid());
                        payload.put(1, loadSlidesEventOptions.getShowIndex());
                        payload.put(2, loadSlidesEventOptions.getRatio());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        break;
                    case "!switch-slide":
                        SwitchSlideOptionsBean switchSlideOptionsBean = (SwitchSlideOptionsBean) dataBean.getActionOptions();

                        payload.put(0, switchSlideOptionsBean.getPageNum());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        break;
                    case "!scroll-slide":
                        ScrollSlideOptionsBean scrollSlideOptionsBean = (ScrollSlideOptionsBean) dataBean.getActionOptions();

                        payload.put(0, scrollSlideOptionsBean.getScrollDistances());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        break;
                    case "brush":
                        BrushOptionsBean brushOptionsBean = (BrushOptionsBean) dataBean.getActionOptions();

                        payload.put(0, brushOptionsBean.getBrushRadius());
                        payload.put(1, brushOptionsBean.getBrushColor());
                        jsonArray.put(4, payload);
                        break;
                    case "eraser":
                        EraserOptionsBean eraserOptionsBean = (EraserOptionsBean) dataBean.getActionOptions();

                        payload.put(0, eraserOptionsBean.getEraserRadius());
                        jsonArray.put(4, payload);
                        break;
                    case "texttool":
                        TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) dataBean.getActionOptions();

                        payload.put(0, textToolOptionsBean.getFirst());
                        payload.put(1, textToolOptionsBean.getColor());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        // The text goes to slot 6, outside the payload, where the receiver reads
                        // it.
                        jsonArray.put(6, dataBean.getText());
                        break;
                    case "line":
                        LineSegment lineSegment = (LineSegment) dataBean.getActionOptions();

                        payload.put(0, lineSegment.getId());
                        payload.put(1, lineSegment.getColor());
                        payload.put(2, lineSegment.getType());
                        jsonArray.put(4, payload);
                        break;
                    case "ellipse":
                        EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) dataBean.getActionOptions();

                        payload.put(0, ellipseOptionsBean.getFirst());
                        payload.put(1, ellipseOptionsBean.getSecond());
                        payload.put(2, ellipseOptionsBean.getThree());
                        payload.put(3, ellipseOptionsBean.getThird());
                        jsonArray.put(4, payload);
                        break;
                    case "rectangle":
                        RectangleOptionsBean rectangleOptionsBean = (RectangleOptionsBean) dataBean.getActionOptions();

                        payload.put(0, rectangleOptionsBean.getFirst());
                        payload.put(1, rectangleOptionsBean.getSecond());
                        payload.put(2, rectangleOptionsBean.getColor());
                        payload.put(3, rectangleOptionsBean.getThird());
                        jsonArray.put(4, payload);
                        break;
                    case "linearrow":
                        LineArrowOptionBean lineArrowOptionBean = (LineArrowOptionBean) dataBean.getActionOptions();
                        payload.put(0, lineArrowOptionBean.getWidth());
                        payload.put(1, lineArrowOptionBean.getColor());
                        payload.put(2, lineArrowOptionBean.getX2());
                        payload.put(3, lineArrowOptionBean.getY2());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        break;
                    case "triangle":
                        TriangleOptionBean triangleOptionBean = (TriangleOptionBean) dataBean.getActionOptions();

                        payload.put(0, triangleOptionBean.getWidth());
                        payload.put(1, triangleOptionBean.getColor());
                        payload.put(2, triangleOptionBean.getX2());
                        payload.put(3, triangleOptionBean.getY2());
                        payload.put(4, triangleOptionBean.getX3());
                        payload.put(5, triangleOptionBean.getY3());
                        jsonArray.put(4, payload);
                        jsonArray.put(5, true);
                        break;
                    case "eraserrectangle":
                        EraserRectangle eraserRectangle = (EraserRectangle) dataBean.getActionOptions();

                        payload.put(0, eraserRectangle.getFirst());
                        jsonArray.put(4, payload);
                        break;
                    case "zmlMessage":
                        ZmlActionBean zmlActionBean = (ZmlActionBean) dataBean.getActionOptions();

                        payload.put(0, zmlActionBean.getAction());
                        payload.put(1, zmlActionBean.getData());
                        jsonArray.put(4, payload);
                        break;
                }

            } else {
                jsonArray.put(0, dataBean.getX());
                jsonArray.put(1, dataBean.getY());
                jsonArray.put(2, dataBean.getActionId());
                // A point that is not an end gets three slots. Slot 3 true marks an end point,
                // which the receiver decodes through its "true" command case.
                if (dataBean.isEnd()) {
                    jsonArray.put(3, true);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Builds the outgoing chat object with the sender's details, the text, the given role and a
     * timestamp from DateUtils. roleName and toRoleName are fixed strings that do not depend on
     * the arguments.
     */
    public static JSONObject dealSendChatMessage(String nick, String mobile, String userId, String text, String roule) {

        JSONObject msgsData = new JSONObject();
        try {
            msgsData.put("nickname", nick);
            msgsData.put("mobile", mobile);
            msgsData.put("userId", userId);
            msgsData.put("text", text);
            msgsData.put("roule", roule);
            msgsData.put("roleName", "学生");
            msgsData.put("toRoleName", "所有人");
            msgsData.put("timestamp", DateUtils.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgsData;

    }

    /**
     * Last "!load-slides" message copied by dealSendSlidesWhiteboardDate. It is updated even for
     * loads dropped as repeats, and clearData sets it to null.
     */
    public static JSONArray loadSlidesJsonArray;
    /**
     * Last "!switch-slide" message copied by dealSendSlidesWhiteboardDate, with the same update
     * and reset rules as the load copy.
     */
    public static JSONArray switchSlidesJsonArray;
    /**
     * True after a "!load-slides" that repeated the last hash, so that a following "!switch-slide"
     * to the same page is dropped as well. Any accepted load or switch sets it back to false.
     */
    private static boolean isSamePPT = false;
    /**
     * Pages seen per document id, added by dealWhiteboardCurrentData without duplicates; only
     * clearData empties it.
     */
    public static ArrayMap<String, List<String>> switchPageList = new ArrayMap<>();


    /**
     * Maps the received object onto ChatMessageBean by passing its JSON text to GsonUtil.toBean.
     */
    public static ChatMessageBean dealChatMessage(JSONObject receiveobj) {
        return GsonUtil.toBean(receiveobj.toString(), ChatMessageBean.class);
    }

    /**
     * Builds {name, data:{type}, mobile, userId} addressed to the given mobile and user id.
     */
    public static JSONObject dealSendScreenShotEnd(String toMobile, String toUserId, String name, int type) {

        JSONObject msgsData = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("type", type);
            msgsData.put("name", name);
            msgsData.put("data", dataObj);
            msgsData.put("mobile", toMobile);
            msgsData.put("userId", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgsData;

    }

    /**
     * Builds {mobile, userId, background}, with the background flag as given.
     */
    public static JSONObject dealSendEnterBackground(String mobile, String userId, boolean background) {

        JSONObject msgsData = new JSONObject();
        try {

            msgsData.put("mobile", mobile);
            msgsData.put("userId", userId);
            msgsData.put("background", background);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgsData;

    }

    /**
     * Builds {name: evenName, data:{mobile: fromMobileId}, mobile: mobileId}. The sender goes
     * inside data and the target goes at the top level.
     */
    public static JSONObject dealSendDataEmitToMobile(String fromMobileId, String mobileId, String evenName) {
        JSONObject msgsData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", fromMobileId);
            msgsData.put("name", evenName);
            msgsData.put("data", data);
            msgsData.put("mobile", mobileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgsData;

    }

    /**
     * Builds an outgoing event array for an uploaded picture, with the synthetic header [0, 0, -1,
     * command]. "!load-ppt" gets the payload [hash, 1, 0.71, fileName, hash, ["0"]], which
     * dealWhiteBoardFromServer turns into a pptFileName entry. "!load-slides" gets [hash, 1, 0.71,
     * hash] with end true, which decodes to showIndex 1, ratio 0.71 and the document id from slot
     * 3. "!switch-slide" targets page 0, and any other command gets only the four header slots.
     */
    public static JSONArray dealSendOpenPPTDoc(String command, UploadPicEvent uploadPicEvent) {

        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(0, 0);
            jsonArray.put(1, 0);
            jsonArray.put(2, -1);
            jsonArray.put(3, command);
            if ("!load-ppt".equals(command)) {
                JSONArray payload = new JSONArray();
                payload.put(0, uploadPicEvent.getSlideHash());
                payload.put(1, 1);
                payload.put(2, 0.71);
                payload.put(3, uploadPicEvent.getFileName());
                payload.put(4, uploadPicEvent.getSlideHash());
                JSONArray array = new JSONArray();
                array.put(0, "0");
                payload.put(5, array);
                jsonArray.put(4, payload);
                jsonArray.put(5, null);
            } else if ("!load-slides".equals(command)) {
                JSONArray payload = new JSONArray();
                payload.put(0, uploadPicEvent.getSlideHash());
                payload.put(1, 1);
                payload.put(2, 0.71);
                payload.put(3, uploadPicEvent.getSlideHash());
                jsonArray.put(4, payload);
                jsonArray.put(5, true);
            } else if ("!switch-slide".equals(command)) {
                JSONArray payload = new JSONArray();
                payload.put(0, 0);
                jsonArray.put(4, payload);
                jsonArray.put(5, true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;

    }


    /**
     * Wraps msg as a "gameMessage" action after adding "soucre": "game" to it, so the caller's
     * object itself is changed. Returns null for a null msg or when the put fails.
     */
    @Nullable
    public static ZmgActionBean dealGetZmg(JSONObject msg) {
        if (msg != null) {
            ZmgActionBean zmgActionBean = new ZmgActionBean();
            try {
                msg.put("soucre", "game");
                zmgActionBean.setAction("gameMessage");
                zmgActionBean.setData(msg);
                return zmgActionBean;

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return null;

    }

    /**
     * Same wrapping as dealGetZmg, but msg is left unchanged; a null msg gives null.
     */
    public static ZmgActionBean dealZmg(JSONObject msg) {
        if (msg != null) {
            ZmgActionBean zmgActionBean = new ZmgActionBean();

            zmgActionBean.setAction("gameMessage");
            zmgActionBean.setData(msg);
            return zmgActionBean;

        }
        return null;

    }
}
