/*
 * Reads a recorded whiteboard JSON file into events, derives slide image URLs from those events,
 * and bridges download-manager events to per-item callbacks. The state shared across calls is
 * static: one current BaseDownloadManager and a map from each tag to the listeners registered
 * under it. init(tag, manager) must run first, because addListener, removeListener and
 * clearListeners return without effect when there is no manager or the tag is not registered.
 * bindTask attaches a task or holder to an ItemDownloadCallback and seeds its status from the
 * repository. The callback built by wrapCallback then keeps that task's status in step with
 * download events.
 */
package app.download.whiteboard;

import android.util.JsonReader;
import android.util.JsonToken;

import app.download.BaseDownloadManager;
import app.download.ItemDownloadCallback;
import app.download.model.DownloadConstants;
import app.download.model.DownloadTask;
import app.download.model.ItemHolder;
import app.download.model.SlideSetInfo;
import app.download.model.SwitchSlideInfo;
import app.download.model.WhiteBoardEvent;
import app.download2.SimpleDownLoadCallBack;

import com.zaldetec.download.DownLoadConfig;
import com.zaldetec.download.Params;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WhiteboardLoader {

    /**
     * Only init sets this. While it is null, addListener, removeListener and clearListeners do
     * nothing, and bindTask stops before setting the uid.
     */
    private static BaseDownloadManager downloader;
    /**
     * Maps each tag to the callbacks added under it. init creates the map on first use with
     * capacity 3, and a tag must be present for addListener and removeListener to act.
     */
    public static ConcurrentHashMap<String, List<SimpleDownLoadCallBack>> mapListeners;
    public static final String MESSAGE_TEXT = "录像正在合成，休息一会再来看吧。";
    /**
     * Streams the file with JsonReader and builds one WhiteBoardEvent for each second-level array
     * under the top-level "whiteboard" key, in file order. It returns null once parsing runs past
     * 60 seconds. On an I/O error it returns the events read so far, and a missing file yields an
     * empty list.
     */
    public static CopyOnWriteArrayList parseWhiteboard(String filePath) {
        long currentTimeMillis = System.currentTimeMillis();
        CopyOnWriteArrayList<WhiteBoardEvent> resultList = new CopyOnWriteArrayList<>();
        List<WhiteBoardEvent> tempList = new ArrayList<>();
        FileInputStream opener = null;
        try {
            opener = new FileInputStream(new File(filePath));
            // This name lives outside the loops. If an entry's slot 3 is not a string, slot 4 is
            // still read using the name from the last entry that had one.
            String actionName = "";
            JsonReader reader = new JsonReader(new InputStreamReader(opener, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.peek() != JsonToken.NAME) {
                    reader.skipValue();
                } else {
                    switch (reader.nextName()) {
                        case "whiteboard":
                            // If the "whiteboard" value is not an array, it is skipped whole and
                            // the result stays empty.
                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                reader.beginArray();
                                // 第1层数组
                                while (reader.hasNext()) {
                                    // Each entry is an array holding a leading timestamp and a
                                    // data array; any element at this level that is not an array
                                    // is skipped.
                                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                        reader.beginArray();

                                        // Elapsed time is checked once per entry, before that
                                        // entry is parsed. At 60000 ms or more the whole parse
                                        // returns null and discards the events read so far; the
                                        // finally block still closes the stream.
                                        if (System.currentTimeMillis() - currentTimeMillis >= 60000) {
                                            // 解析超过60秒则放弃
                                            return null;
                                        }

                                        // 第2层各个元素
                                        // <timestamp, [x, y, action_id, action_name|ended, action-option|ended, ended, text]>
                                        WhiteBoardEvent boardEvent = new WhiteBoardEvent();
                                        // A number at index 0 is only peeked, so the next round
                                        // sees the same number and skips it as a non-array. For
                                        // [1200, [10, 20, 5, "!switch-slide", [3]]], index 0 peeks
                                        // 1200, index 1 skips it, and index 2 reads the data
                                        // array. A non-number at index 0 is skipped right away, so
                                        // the data array is then read at index 1.
                                        int index = 0;
                                        while (reader.hasNext()) {
                                            if (index == 0) {
                                                // 数字不在此处读取，由下一轮跳过
                                                if (reader.peek() != JsonToken.NUMBER) {
                                                    reader.skipValue();
                                                }
                                            } else {
                                                // If an entry holds several data arrays, all of them
                                                // write into the same event, and later values
                                                // replace earlier ones.
                                                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                    reader.beginArray();
                                                    // The data array's slots are: 0 x, 1 y, 2 action id,
                                                    // 3 end flag or action name, 4 end flag or options,
                                                    // 5 end flag, and 6 onward text.
                                                    int subIndex = 0;
                                                    while (reader.hasNext()) {
                                                        if (subIndex < 3) {
                                                            switch (subIndex) {
                                                                case 0:
                                                                    if (reader.peek() == JsonToken.NUMBER) {
                                                                        // A non-number in slots 0 to 2 is skipped, so that
                                                                        // field keeps its default 0.
                                                                        boardEvent.setX(reader.nextDouble());
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                                case 1:
                                                                    if (reader.peek() == JsonToken.NUMBER) {
                                                                        boardEvent.setY(reader.nextDouble());
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                                case 2:
                                                                    if (reader.peek() == JsonToken.NUMBER) {
                                                                        boardEvent.setActionId(reader.nextDouble());
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                            }
                                                        } else {
                                                            switch (subIndex) {
                                                                case 3:
                                                                    // Slot 3 holds either an end flag or the action
                                                                    // name, and the name chosen here decides how slot 4
                                                                    // is read.
                                                                    if (reader.peek() == JsonToken.BOOLEAN) {
                                                                        boardEvent.setEnd(reader.nextBoolean());
                                                                    } else if (reader.peek() == JsonToken.STRING) {
                                                                        actionName = reader.nextString();
                                                                        boardEvent.setActionName(actionName);
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                                case 4:
                                                                    // Slot 4 is either an end flag or the options of the
                                                                    // current action name. Options for any name other
                                                                    // than the two handled below are skipped.
                                                                    if (reader.peek() == JsonToken.BOOLEAN) {
                                                                        boardEvent.setEnd(reader.nextBoolean());
                                                                    } else {
                                                                        switch (actionName) {
                                                                            case "!load-slides":
                                                                                // "!load-slides": ['image-folder-name',pageCount,duration],
                                                                                SlideSetInfo loadSlidesInfo = new SlideSetInfo();
                                                                                // The name is set again here, so the event carries
                                                                                // "!load-slides" even when that name came from an
                                                                                // earlier entry's slot 3.
                                                                                boardEvent.setActionName("!load-slides");
                                                                                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    reader.beginArray();
                                                                                    // The options are read by position: 0 is the folder
                                                                                    // name string, 1 the page count, 2 the duration.
                                                                                    // Extra values are skipped, and a value of the wrong
                                                                                    // type leaves its field at the default.
                                                                                    int loadIndex = 0;
                                                                                    while (reader.hasNext()) {
                                                                                        if (loadIndex == 0) {
                                                                                            if (reader.peek() == JsonToken.STRING) {
                                                                                                loadSlidesInfo.setSlideFolder(reader.nextString());
                                                                                            } else {
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        } else if (loadIndex == 1) {
                                                                                            if (reader.peek() == JsonToken.NUMBER) {
                                                                                                // nextInt throws NumberFormatException when the
                                                                                                // number is not an exact int, for example 12.5, and
                                                                                                // this method does not catch that exception.
                                                                                                loadSlidesInfo.setPageCount(reader.nextInt());
                                                                                            } else {
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        } else if (loadIndex == 2) {
                                                                                            if (reader.peek() == JsonToken.NUMBER) {
                                                                                                loadSlidesInfo.setDuration(reader.nextDouble());
                                                                                            } else {
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                        loadIndex++;
                                                                                    }
                                                                                    reader.endArray();
                                                                                } else {
                                                                                    reader.skipValue();
                                                                                }

                                                                                // The options object is attached even when slot 4
                                                                                // was not an array; in that case the folder is null
                                                                                // and the counts are 0.
                                                                                boardEvent.setActionOptions(loadSlidesInfo);
                                                                                break;
                                                                            case "!switch-slide":
                                                                                // "!switch-slide": [slideIndex, ...],
                                                                                SwitchSlideInfo switchSlideInfo = new SwitchSlideInfo();
                                                                                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                    reader.beginArray();
                                                                                    // Only the first value is read as the slide index;
                                                                                    // every later value is skipped.
                                                                                    int switchIndex = 0;
                                                                                    while (reader.hasNext()) {
                                                                                        if (switchIndex == 0) {
                                                                                            if (reader.peek() == JsonToken.NUMBER) {
                                                                                                switchSlideInfo.setSlideIndex(reader.nextInt());
                                                                                            } else {
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                        switchIndex++;
                                                                                    }
                                                                                    reader.endArray();
                                                                                } else {
                                                                                    reader.skipValue();
                                                                                }
                                                                                boardEvent.setActionOptions(switchSlideInfo);
                                                                                boardEvent.setActionName("!switch-slide");
                                                                                break;
                                                                            // For any other name the options value is skipped
                                                                            // and the event keeps no options, so buildSlideUrls
                                                                            // passes over it.
                                                                            default:
                                                                                reader.skipValue();
                                                                                break;
                                                                        }
                                                                    }
                                                                    break;
                                                                // Slot 5 can only set the end flag; a value of any
                                                                // other type is skipped.
                                                                case 5:
                                                                    if (reader.peek() == JsonToken.BOOLEAN) {
                                                                        boardEvent.setEnd(reader.nextBoolean());
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                                // From slot 6 on, each string overwrites the text,
                                                                // so the last string wins.
                                                                default:
                                                                    if (reader.peek() == JsonToken.STRING) {
                                                                        boardEvent.setText(reader.nextString());
                                                                    } else {
                                                                        reader.skipValue();
                                                                    }
                                                                    break;
                                                            }
                                                        }

                                                        subIndex++;
                                                    }
                                                    reader.endArray();
                                                } else {
                                                    reader.skipValue();
                                                }
                                            }
                                            index++;
                                        }
                                        // Every second-level array produces an event, even one
                                        // with no data array; such an event holds only default
                                        // values.
                                        resultList.add(boardEvent);
                                        reader.endArray();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
            }
            reader.endObject();
            // This is the normal exit, and the finally block closes the file.
            return resultList;

        } catch (FileNotFoundException e) {
            // Errors are only logged, and the list as filled so far is returned below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (opener != null) {
                try {
                    opener.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }

    /**
     * Adapts an ItemDownloadCallback to the manager's SimpleDownLoadCallBack. Each event first
     * runs the base class behavior. It then acts only when isRefresh accepts the callback's uid
     * and the task; bindTask sets that uid to the task's file path. applyStatus records the status
     * on the callback's current task before the callback is told, so the callback sees the new
     * status when it runs.
     */
    public static <T extends DownloadTask> SimpleDownLoadCallBack wrapCallback(final ItemDownloadCallback<T> callback) {
        return new SimpleDownLoadCallBack<T>() {

            @Override
            public void onError(T task, Throwable throwable, String filePath) {
                super.onError(task, throwable, filePath);
                if (!isRefresh(callback.getUid(), task)) return;

                // onError copies the task's own status code, while the other events each record a
                // fixed STATE_BIT code.
                applyStatus(task.getStatus());

                // A status equal to STATE_BIT_32 goes to onError. Any other status goes to
                // updateStatus with a flag that is true only for 128, the value of
                // DownloadConstants.STATE_ERROR.
                if (task.getStatus() == DownloadConstants.STATE_BIT_32)
                    callback.onError(task, throwable, filePath);
                else
                    callback.updateStatus(task.getStatus() == 128, filePath);
            }

            @Override
            public void ready(T downloadTask, Params params, String filePath) {
                super.ready(downloadTask, params, filePath);
                // Only accepted events change the stored status or reach the callback.
                if (isRefresh(callback.getUid(), downloadTask)) {
                    applyStatus(DownloadConstants.STATE_BIT_4);
                    callback.ready(downloadTask, params, filePath);
                }
            }

            @Override
            public void onCompleted(T task, String filePath) {
                super.onCompleted(task, filePath);
                if (isRefresh(callback.getUid(), task)) {
                    applyStatus(DownloadConstants.STATE_BIT_64);
                    callback.onCompleted(task, filePath);
                }
            }

            @Override
            public void onPause(T task, String filePath) {
                super.onPause(task, filePath);
                if (isRefresh(callback.getUid(), task)) {
                    applyStatus(DownloadConstants.STATE_BIT_8);
                    callback.onPause(task, filePath);
                }
            }


            @Override
            public void onProgress(T downloadProgress, float progress, String speed, String surplusTime, String filePath) { //进度
                super.onProgress(downloadProgress, progress, speed, surplusTime, filePath);
                if (isRefresh(callback.getUid(), downloadProgress)) {
                    applyStatus(DownloadConstants.STATE_BIT_16);
                    downloadProgress.setCategory(filePath);
                    callback.onProgress(downloadProgress, progress, speed, surplusTime, filePath);
                }
            }

            // When a holder is bound, current is first refreshed from its value, so a holder whose
            // value was replaced still gets the update. Without a holder, this relies on the
            // current task that bindTask set.
            public void applyStatus(int value) {
                if (callback.getRecord() != null)
                    callback.setCurrent(callback.getRecord().value);
                callback.getCurrent().setStatus(value);
            }
        };
    }

    /**
     * Maps each URL to a .png path in several steps. It strips the three configured prefixes and
     * keeps the part before the last '/'. It then appends a fixed literal, the text between the
     * last '-' and the last '.', and ".png". For "img/set/slide-7.jpg" with no prefix matched, the
     * result is "img/set", the literal, "7" and ".png" joined with no separator.
     */
    public static List<String> convertToPngUrls(List<String> urls) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            try {
                // Null entries are dropped. An entry with no '/', no '.', or its last '.' before
                // its last '-' makes substring throw; it is logged and dropped as well, so the
                // result may be shorter than the input.
                if (urls.get(i) == null)
                    continue;
                String replace = urls.get(i);
                // Each prefix is removed wherever it occurs, not only at the start, and the
                // prefixes are removed in this order.
                String url = replace.replace(DownLoadConfig.INSTANCE.getGetPreUrlHttp(), "");
                url = url.replace(DownLoadConfig.INSTANCE.getGetPreUrl(), "");
                url = url.replace(DownLoadConfig.INSTANCE.getGetImagePreUrl(), "");

                // With no '-', lastIndexOf gives -1, so the middle part runs from the start of the
                // path up to the last '.'.
                String defaultUrl = url.substring(0, url.lastIndexOf("/")) + "exampleco" + url.substring(url.lastIndexOf("-") + 1, url.lastIndexOf(".")) + ".png";
                result.add(defaultUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Replays the parsed events in order. Each load-slides event sets the current folder, and each
     * switch-slide event adds the HTTP prefix + folder + "/slide-" + index + ".png". For folder
     * "deck" and index 3, that is the prefix followed by "deck/slide-3.png". A null parse result,
     * from the 60-second limit, gives an empty list.
     */
    public static List<String> buildSlideUrls(String filePath) {

        CopyOnWriteArrayList<WhiteBoardEvent> boardEvents = WhiteboardLoader.parseWhiteboard(filePath);
        List<String> slides = new ArrayList<>();
        String slideFolder = "";
        if (boardEvents != null) {
            for (int i = 0; i < boardEvents.size(); i++) {
                WhiteBoardEvent whiteBoardEvent = boardEvents.get(i);
                // The folder stays in effect until the next load-slides event. A load event with
                // no folder string sets it to null.
                if (whiteBoardEvent.getActionOptions() instanceof SlideSetInfo) {
                    slideFolder = ((SlideSetInfo) whiteBoardEvent.getActionOptions()).getSlideFolder();
                } else if (whiteBoardEvent.getActionOptions() instanceof SwitchSlideInfo) {
                    int pageIndex = ((SwitchSlideInfo) whiteBoardEvent.getActionOptions()).getSlideIndex();
                    // A switch made while the folder is "draftboard" adds no URL.
                    if ("draftboard".equals(slideFolder))
                        continue;
                    String defaultUrl = DownLoadConfig.INSTANCE.getGetPreUrlHttp() + slideFolder + "/slide-" + pageIndex + ".png";
                    slides.add(defaultUrl);
                }
            }
        }
        return slides;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * A slide count outside 1 to 4, including the default 0, marks the task completed and paused
     * and returns true. Inside that range the task is left unchanged and the result is whether its
     * status is 32. For slideCount 5 the result is true with both flags set; for slideCount 2 with
     * status 16 it is false.
     */
    public static boolean checkTaskState(DownloadTask task) {
        if (task.getSlideCount() <= 0 || task.getSlideCount() > 4) {
            task.setCompleted(true);
            task.setPaused(true);
        } else {
            return task.getStatus() == 32;
        }
        return true;
    }

    /**
     * Checks the raw codes 4 and 16; isPaused below checks 8.
     */
    public static boolean isRunning(DownloadTask record) {
        return record.getStatus() == 4 || record.getStatus() == 16;
    }

    public static boolean isPaused(DownloadTask temp) {
        return temp.getStatus() == 8;
    }

    /**
     * Any type other than the string "3", null included, counts as supported.
     */
    public static boolean isSupported(DownloadTask current) {
        return !"3".equals(current.getType());
    }

    /**
     * Binds a list item to a callback. A holder becomes the callback's record and its value
     * becomes the task; a bare task becomes the callback's current task; any other value binds
     * nothing. When a manager is set, the task's file path becomes the callback uid. If the
     * repository holds an entry with that id, its status and progress overwrite the task's.
     */
    public static <T extends DownloadTask> void bindTask(Object value, ItemDownloadCallback<T> call) {
        DownloadTask current = null;
        if (value instanceof ItemHolder) {
            // The cast needs the holder to wrap a DownloadTask, or ClassCastException is thrown. A
            // holder with a null value is still recorded, but binding stops at the null check
            // below.
            current = (DownloadTask) ((ItemHolder) value).value;
            call.setRecord((ItemHolder<T>) value);
        } else if (value instanceof DownloadTask) {
            current = (DownloadTask) value;
            call.setCurrent((T) value);
        }

        // The record or current task is already stored on the callback before this check, so even
        // without a manager the callback keeps the item.
        if (downloader == null || current == null) return;
        call.setUid(current.getFilePath());
        DownloadTask temp = downloader.getRepository().findById(current.getFilePath());
        if (temp != null) {
            current.setStatus(temp.getStatus());
            current.setProgress(temp.getProgress());
        }

    }

    /**
     * Registers the callback with the manager only when a manager is set and init has registered
     * the tag; otherwise the call is ignored. The tag's list mirrors what was added, so
     * clearListeners can later unregister all of it.
     */
    public static void addListener(String tag, SimpleDownLoadCallBack callBack) {
        if (downloader == null) return;

        if (mapListeners == null || !mapListeners.containsKey(tag)) return;

        mapListeners.get(tag).add(callBack);
        downloader.addGlobalDownloadListener(callBack);
    }

    /**
     * Mirrors addListener and does nothing for an unknown tag or when there is no manager.
     * ArrayList.remove drops one matching entry.
     */
    public static void removeListener(String tag, SimpleDownLoadCallBack callBack) {
        if (downloader == null) return;

        if (mapListeners == null || !mapListeners.containsKey(tag)) return;

        mapListeners.get(tag).remove(callBack);
        downloader.removeGlobalDownloadListener(callBack);
    }

    /**
     * Sets the shared manager, replacing any earlier one, then toggles the tag. An unknown tag
     * gets an empty list. A known tag has each of its callbacks unregistered from the previous
     * manager, and the tag is removed. So a second init with the same tag leaves that tag
     * unregistered, and addListener ignores it until a third call.
     */
    public static void init(String tag, BaseDownloadManager manager) {
        BaseDownloadManager previous = downloader;
        downloader = manager;

        if (mapListeners == null)
            mapListeners = new ConcurrentHashMap<>(3);

        if (mapListeners.containsKey(tag)) {
            List<SimpleDownLoadCallBack> list = mapListeners.remove(tag);
            if (previous != null) {
                // The callbacks are unregistered from the previous manager, where they were added,
                // not from the new one.
                for (SimpleDownLoadCallBack value : list) {
                    previous.removeGlobalDownloadListener(value);
                }
            }
            list.clear();
        } else {
            mapListeners.put(tag, new ArrayList<SimpleDownLoadCallBack>(10));
        }
    }

    /**
     * Removes the tag and unregisters each of its callbacks from the current manager. Afterwards
     * addListener ignores the tag until init registers it again.
     */
    public static void clearListeners(String key) {
        if (downloader == null) return;
        if (mapListeners == null || !mapListeners.containsKey(key)) return;

        List<SimpleDownLoadCallBack> remove = mapListeners.remove(key);
        for (SimpleDownLoadCallBack value : remove) {
            downloader.removeGlobalDownloadListener(value);
        }
    }
}
