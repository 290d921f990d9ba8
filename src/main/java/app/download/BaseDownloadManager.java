/*
 * Moves download tasks through a chain of schedulers that a subclass supplies. startTask first
 * runs a check scheduler, but skips it while busy is set. beginDownload marks the task waiting and
 * hands it to a ready scheduler with a ResolveCallback, which either starts the engine through
 * startEngine or sends the task through a retry scheduler first. Engine events come back through
 * onPause, onProgress, ready, onCompleted and onError, which set the task's status and return a
 * label with the task's file path. The shared useCache flag picks the cache or root directory and
 * is rewritten on every start.
 */
package app.download;

import android.os.Environment;
import android.text.TextUtils;

import com.zaldetec.download.Dispatch;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.DownLoadManager;
import com.zaldetec.download.Params;
import com.zaldetec.download.URLParam;

import app.download2.DownLoadDispatch;
import app.download2.Mp3DownLoad;
import app.download2.MultiDownLoad;
import download.params.AudioMp3Factory;
import download.params.AudioMp4Factory;
import download.params.EventsParams;
import download.params.IndexedAudioFactory;
import download.params.Mp3ParamsFactory;
import app.download.model.DownloadConstants;
import app.download.model.DownloadTask;
import app.download.util.RecordUtils;

import java.util.ArrayList;
import java.util.List;

import reactive.core.callbacks.ResultCallback;
import io.reactivex.disposables.Disposable;

public abstract class BaseDownloadManager<T extends DownloadTask> extends DownLoadManager<T> {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() +  "/studyapp/";
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory() +  "/studyapp/cache/";


    /**
     * Stays null until the first getRepository call, so code here goes through that getter rather
     * than the field.
     */
    DownloadRepository<T> repository;

    /**
     * Read by getDownloadDir and copied by ResolveCallback when it is constructed; written by
     * startTask, startEngine and buildParams.
     */
    protected boolean useCache;
    /**
     * Set by beginDownload and cleared only at the end of a complete startAll pass; while it is
     * true, startTask skips the check scheduler and calls beginDownload directly.
     */
    private boolean busy;
    /**
     * Each scheduler is built on first use from its create method: readyStarter in beginDownload,
     * checkStarter in startTask, and errorStarter (from createRetryStarter) in ResolveCallback.
     */
    TaskScheduler readyStarter;
    TaskScheduler errorStarter;
    TaskScheduler checkStarter;

    public DownloadRepository<T> getRepository() {
        if (repository == null) {
            repository = createRepository();
        }
        return repository;
    }

    public abstract DownloadRepository<T> createRepository();

    /**
     * Type 2 gets a MultiDownLoad adapter and any other type an Mp3DownLoad; both receive the
     * repository's local paths for the item, and the root directory follows useCache at call time.
     */
    protected DownLoadEngine.Builder createBuilder(T item, String url, List urls, String id, int type) {
        List<String> paths = getRepository().getLocalPaths(item);
        return new DownLoadEngine.Builder().url(url)
                .urls(urls)
                .setId(id)
                .setType(type)
                .rootDic(getDownloadDir())
                .rootUrl(getBaseUrl())
                .addDownLoadAdapter(type != 2 ? new Mp3DownLoad(paths) : new MultiDownLoad(paths));
    }

    public String getBaseUrl() {
        return "https://media-storage.example/";
    }

    @Override
    public void clear() {
        super.clear();
        getRepository().clearAll();

    }

    @Override
    public void deleteAll(List<T> list) {

    }

    /**
     * The result depends on the last value written to useCache, so it can change whenever another
     * start runs.
     */
    public String getDownloadDir() {
        return useCache ? CACHE_PATH : ROOT_PATH;
    }

    /**
     * Holds the engine from the latest cache-mode startEngine call, with enginePath as that task's
     * file path; non-cache starts leave both unchanged.
     */
    DownLoadEngine engine;
    private String enginePath;

    /**
     * The engine reference is kept only for cache-mode starts (see startEngine), so only those
     * downloads get paused here. The reference is dropped once its own task is deleted.
     */
    @Override
    public void delete(T item) {
        getRepository().remove(item);
        delete(item.getFilePath());
        if (engine != null) {
            engine.pause(item.getFilePath());
            if (TextUtils.equals(item.getFilePath(), enginePath)) {
                engine = null;
            }
        }
    }

    @Override
    public void update(T t) {
        getRepository().save(t);
    }

    @Override
    public void start(T item) {
        start(item, null);
    }

    public void startDefault(T item) {
        dispatchByState(item, null);
    }

    /**
     * Acts as a toggle on the current status: STATE_BIT_8 resumes, waiting or downloading pauses,
     * and 128 only reports a pause to the base callback. Failed or 256 restarts unless RecordUtils
     * reports the item as still composing; in that case the repository shows a toast and nothing
     * starts. Any status not listed does nothing.
     */
    public void dispatchByState(T item, DownLoadCallBack callBack) {
        if (item == null) {
            return;
        }
        // status codes: 4 waiting, 8 paused, 16 downloading, 32 failed, 128/256 special error states
        switch (item.getStatus()) {
            case DownloadConstants.STATE_BIT_8:
                start(item, callBack);
                break;
            case DownloadConstants.STATE_BIT_16:
            case DownloadConstants.STATE_BIT_4:
                pause(item.getFilePath());
                break;
            case 128:
                getBaseCallback().onPause(item, "");
                break;
            case DownloadConstants.STATE_BIT_32:
            case 256:
                if (RecordUtils.isComposing(item)) {
                    getRepository().toast("录像正在合成，休息一会再来看吧。");
                    return;
                }
                start(item, callBack);
                break;

        }
    }

    @Override
    public void start(T item, DownLoadCallBack callBack) {
        // A single start always uses the root directory, not the cache, and takes the current time
        // as its timestamp.
        startTask(item, false, System.currentTimeMillis(), null, callBack);
    }

    /**
     * The timestamp is written only while it is still 0, so a task that restarts keeps its earlier
     * value. In non-cache mode the base callback gets a ready event whose URLParam carries only
     * the download directory. The ResolveCallback is built here, so it captures useCache as it
     * stands at this moment. A null item still reaches the ready scheduler.
     */
    private void beginDownload(T item, long timeStamp, DownLoadCallBack callBack) {

        busy = true;
        if (item != null) {
            item.setStatus(DownloadConstants.STATE_BIT_4);
            if (item.getTimestamp() == 0) {
                item.setTimestamp(timeStamp);
            }
            if (!useCache) {
                BaseDownloadManager.this.getBaseCallback().ready(item, new URLParam("", getDownloadDir(), "", ""), "");
            }
        }
        if (readyStarter == null) {
            readyStarter = createReadyStarter();
        }
        readyStarter.execute(new DownloadRequestImpl<T>(BaseDownloadManager.this, item, new ResolveCallback(this, item, callBack)));
    }

    public abstract TaskScheduler createReadyStarter();

    public abstract TaskScheduler createRetryStarter();

    public abstract Disposable createCall(String url, ResultCallback callback);

    public abstract TaskScheduler createCheckStarter();

    /**
     * A slide count of 2 passes the whole page list and no single URL. Any other count passes only
     * the first page as the URL, or null when there are no pages. !useCache goes through to the
     * inherited start, and in cache mode the returned engine is kept so that delete can pause it.
     */
    public void startEngine(boolean useCache, T item, DownLoadCallBack callBack) {
        this.useCache = useCache;
        if (item != null) {
            DownLoadEngine started;
            if (item.getSlideCount() == 2) {
                started = start(null, item.getPages(), item.getFilePath(), item.getSlideCount(), item.getTimestamp(), item, !useCache, callBack);
            } else {
                started = start((item.getPages() != null && !item.getPages().isEmpty()) ? item.getPages().get(0) : null, null, item.getFilePath(), item.getSlideCount(), item.getTimestamp(), item, !useCache, callBack);
            }
            if (useCache) {
                engine = started;
                enginePath = item.getFilePath();
            }
        }
    }

    @Override
    public Params.Fractory[] fractories() {
        return new Params.Fractory[]{
                new AudioMp4Factory(),
                new IndexedAudioFactory(),
                new AudioMp3Factory(),
                new Mp3ParamsFactory(),
        };
    }

    @Override
    public boolean startAll(List<T> items, PermissionCallBack callBack) {
        if (items != null) {
            long time = System.currentTimeMillis();
            for (T item : items) {
                startTask(item, false, time++, callBack, null);
                if (!busy) {
                    return false;
                }

            }
        }
        busy = false;
        return true;
    }

    /**
     * With busy false, beginDownload runs only when the check scheduler's listener reports a
     * result, and that listener's onError does nothing.
     */
    public void startTask(T task, boolean useCache, long timeStamp, PermissionCallBack callBack, DownLoadCallBack downLoadCallBack) {
        // useCache is a shared field, so callbacks that read it later set it again from this
        // call's value.
        this.useCache = useCache;
        if (!busy) {
            if (checkStarter == null) {
                checkStarter = createCheckStarter();
            }
            checkStarter.execute(new DownloadRequestImpl<>(this, task, callBack, new LoadListener() {
                @Override
                public void onResult(DownloadTask item) {
                    BaseDownloadManager.this.useCache = useCache;
                    beginDownload(task, timeStamp, downLoadCallBack);
                }

                @Override
                public void onError(String errorMessage) {
                }
            }));
        } else {
            beginDownload(task, timeStamp, downLoadCallBack);
        }
    }

    /**
     * For any type other than 2, the list holds an EventsParams followed by the engine's params.
     * For type 2, the engine's paramsList is returned when it is not null, and otherwise the list
     * holds only engine.params. The builder is built only to read its parameters, and the engine
     * is not kept.
     */
    public List<Params> buildParams(String id, boolean useCache, List<String> urls, int type) {
        this.useCache = useCache;
        List<Params> paramsList = new ArrayList<>();
        if (type != 2) {
            Params params = new EventsParams(getBaseUrl(), getDownloadDir(), id, 64);
            paramsList.add(params);
        }
        DownLoadEngine.Builder builder = new DownLoadEngine.Builder().setId(id)
                .urls(urls)
                .setType(type)
                .rootDic(getDownloadDir())
                .rootUrl(getBaseUrl());
        for (Params.Fractory fractory : fractories) {
            builder.addParamsFratory(fractory);
        }
        DownLoadEngine engine = builder.build();
        if (type == 2 && engine.paramsList != null) {
            return engine.paramsList;
        }
        paramsList.add(engine.params);
        return paramsList;
    }

    @Override
    public Dispatch initDispatch() {
        return new DownLoadDispatch();
    }

    @Override
    public void pause(T item) {
        if (item != null) {
            pause(item.getFilePath());
        }
    }

    /**
     * The engine event handlers below each set the task's status and return a label paired with
     * the task's own file path.
     */
    @Override
    public String[] onPause(T item) {
        item.setStatus(DownloadConstants.STATE_BIT_8);
        return new String[]{DownloadConstants.STATE_LABEL_PAUSED, item.getFilePath()};
    }

    @Override
    public String[] onProgress(T item, float progress, String filePath) {
        item.setStatus(DownloadConstants.STATE_BIT_16);
        item.setProgress(progress);
        // The engine-reported path is stored as the task id, while the returned pair still carries
        // the task's own file path and a null label.
        item.setTaskId(filePath);
        return new String[]{null, item.getFilePath()};
    }

    @Override
    public String[] ready(T item, Params params) {
        item.setStatus(DownloadConstants.STATE_BIT_4);
        item.setProgress(0f);
        // The params' parent directory is stored as the task's download URL.
        item.setDownloadUrl(params.parentDic());
        return new String[]{DownloadConstants.STATE_LABEL_WAITING, item.getFilePath()};
    }

    @Override
    public String[] onCompleted(T item, String filePath) {
        item.setStatus(DownloadConstants.STATE_BIT_64);
        return new String[]{DownloadConstants.STATE_LABEL_DOWNLOADED, item.getFilePath()};
    }

    @Override
    public String[] onError(T item, Throwable e) {
        String message;
        if (item.getStatus() == 128) {
            message = DownloadConstants.MESSAGE_DOWNLOADING;
        } else if (item.getStatus() == 256) {
            message = DownloadConstants.MESSAGE_DOWNLOAD_FAILED;
        } else {
            item.setStatus(DownloadConstants.STATE_BIT_32);
            message = DownloadConstants.STATE_LABEL_FAILED;
        }
        return new String[]{message, item.getFilePath()};
    }

    /**
     * The repository creates each recording, which is given type "3" and started in cache mode, so
     * startEngine keeps its engine for delete.
     */
    public void startRecording(String uid, int slide, ArrayList<String> rotates, DownLoadCallBack callBack) {
        T item = getRepository().createRecord(uid, slide, rotates);
        item.setType("3");
        startTask(item, true, System.currentTimeMillis(), null, callBack);
    }

    /**
     * Checking starts every item. Unchecking clears the repository and marks each item paused,
     * except items at 128, which are reported through the base callback's onPause instead;
     * pauseAll then runs.
     */
    public void switchAll(List<T> downloadItems, boolean isChecked) {
        if (isChecked) {
            startAll(downloadItems, null);
        } else {
            getRepository().clearAll();
            for (T downloadItem : downloadItems) {
                switch (downloadItem.getStatus()) {
                    case 128:
                        getBaseCallback().onPause(downloadItem, "");
                        break;
                    default:
                        downloadItem.setStatus(DownloadConstants.STATE_BIT_8);
                        break;
                }
            }
            pauseAll();
        }
    }
}
