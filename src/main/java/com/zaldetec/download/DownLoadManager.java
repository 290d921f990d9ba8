/*
 * Keeps download engines keyed by rootUrl. Cached engines start through a Dispatch that limits how
 * many run at once; uncached one-off engines start directly. loadEngine builds engines from the
 * subclass's builder plus the factories from fractories(). mainCallBack is the default callback:
 * it asks the subclass hooks how to react, refreshes state through update, and drops finished
 * engines from the cache so the dispatcher can promote the next one. It then relays each event to
 * every registered global listener.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class DownLoadManager<T> implements LocalCachRefresh<T> {
    public final Dispatch dispatch;
    private DownLoadEngine tempEngin;
    private final LinkedHashMap<String, DownLoadEngine> engineCach = new LinkedHashMap<>();
    private final List<DownLoadCallBack> listenerCach = new ArrayList<>();
    public final Params.Fractory[] fractories;

    /**
     * fractories() runs before initDispatch(), and both run in this superclass constructor, before
     * any subclass field initializers.
     */
    public DownLoadManager() {
        fractories = fractories();
        dispatch = initDispatch();
    }

    public void addGlobalDownloadListener(DownLoadCallBack<T> downloadListener) {
        // Null or an already registered listener is not added; only the add itself is
        // synchronized.
        if (downloadListener != null && !listenerCach.contains(downloadListener)) {
            synchronized (listenerCach) {
                listenerCach.add(downloadListener);
            }
        }
    }

    /**
     * Drops all cached engines and global listeners before the subclass's dispatcher cancels.
     */
    public void cancelAll() {
        clear();
        listenerCach.clear();
        dispatch.cancelAll();
    }

    /**
     * Only references are dropped; engines are not paused or cancelled here.
     */
    public void clear() {
        engineCach.clear();
        dispatch.clear();
    }

    /**
     * The key is the rootUrl an engine was cached under. An unknown key passes null to
     * Dispatch.delete, which returns false.
     */
    public boolean delete(String url) {
        DownLoadEngine engine = engineCach.remove(url);
        return dispatch.delete(engine);
    }

    public void editOrLoading(boolean isEditOrLoading) {
        if (dispatch != null && engineCach.size() > 0) {
            dispatch.editOrLoading(isEditOrLoading);
        }
    }

    public DownLoadCallBack getBaseCallback() {
        return mainCallBack;
    }

    public DownLoadEngine loadEngine(
            String id, List<String> urls, String rootUrl, int fileType, T info,
            boolean isCach, long startTime,
            DownLoadCallBack<T> callBack
    ) {
        // A non-null callBack cancels the previous uncached engine and skips the cache lookup, so
        // a new engine is always built. Without one, a cached engine with the same rootUrl is
        // returned as is, keeping its original info, start time and callback.
        DownLoadEngine engine = null;
        if (callBack != null) {
            //取消一次任务
            if (tempEngin != null) {
                tempEngin.cancel();
            }
        } else {
            engine = engineCach.get(rootUrl);
        }
        if (engine == null) {

            DownLoadEngine.Builder builder = initDownLoadEngine(info, id, urls, rootUrl, fileType);
            for (Params.Fractory fractory : fractories) {
                builder.addParamsFratory(fractory);
            }
            engine = builder.build();

            engine.addInfo(info);
            engine.setStartLoadTime(startTime);
            // Engines created without their own callback report to mainCallBack, which keeps the
            // cache and dispatcher in step.
            engine.addCallBack(callBack == null ? mainCallBack : callBack);
            // Caching replaces any earlier engine under the same rootUrl. An uncached engine
            // becomes the one cancelled by the next call that passes a callback.
            if (isCach) {
                engineCach.put(rootUrl, engine);
            } else {
                tempEngin = engine;
            }
        }
        return engine;
    }

    DownLoadCallBack mainCallBack = new DownLoadCallBack<T>() {
        @Override
        public void onCompleted(T bean, String msg) {
            String[] result = DownLoadManager.this.onCompleted(bean, msg);
            // A two-element result means: remove cache entry result[1] and start the next queued
            // engine. result[0] is forwarded as the message either way, so the subclass must return
            // at least one element.
            if (result.length == 2) {
                update(bean);
                DownLoadEngine e = engineCach.remove(result[1]);
                dispatch.startNext(e);
            }
            if (!listenerCach.isEmpty()) {
                for (DownLoadCallBack l : listenerCach) {
                    l.onCompleted(bean, result[0]);
                }
            }
        }

        // Follows the same rule as onCompleted: the cache key is in result[1] and the forwarded
        // message in result[0].
        @Override
        public void onError(T bean, Throwable cause, String msg) {
            String[] result = DownLoadManager.this.onError(bean, cause);
            if (result.length == 2) {
                update(bean);
                DownLoadEngine e = engineCach.remove(result[1]);
                dispatch.startNext(e);
            }
            if (!listenerCach.isEmpty()) {
                for (DownLoadCallBack l : listenerCach) {
                    l.onError(bean, cause, result[0]);
                }
            }
        }

        @Override
        public void onPause(T bean, String msg) {
            // Pauses always trigger update, and result[0] must exist.
            String[] result = DownLoadManager.this.onPause(bean);
            update(bean);
            if (!listenerCach.isEmpty()) {
                for (DownLoadCallBack l : listenerCach) {
                    l.onPause(bean, result[0]);
                }
            }
        }

        // The subclass hook sees only the fraction and the readable total, while global listeners
        // receive every argument unchanged.
        @Override
        public void onProgress(T bean, float progress, String down, String total, String speed) {
            DownLoadManager.this.onProgress(bean, progress, total);
            update(bean);
            if (!listenerCach.isEmpty()) {
                for (DownLoadCallBack l : listenerCach) {
                    l.onProgress(bean, progress, down, total, speed);
                }
            }
        }

        // A two-element result only triggers update here; the engine stays cached and no other
        // engine is promoted.
        @Override
        public void ready(T bean, Params params, String msg) {
            String[] result = DownLoadManager.this.ready(bean, params);
            if (result.length == 2) {
                update(bean);
            }
            if (!listenerCach.isEmpty()) {
                for (DownLoadCallBack l : listenerCach) {
                    l.ready(bean, params, result[0]);
                }
            }
        }
    };


    public abstract void delete(T bean);

    public abstract void deleteAll(List<T> beans);

    @NonNull
    public abstract Params.Fractory[] fractories();

    public abstract Dispatch initDispatch();

    protected abstract DownLoadEngine.Builder initDownLoadEngine(
            T bean, String id, List<String> urls, String rootUrl, int fileType
    );

    public abstract void pause(T o);

    /**
     * The lookup uses the rootUrl-keyed cache, so id must be the rootUrl an engine was cached
     * under.
     */
    public void pause(String id) {
        DownLoadEngine engine = engineCach.get(id);
        if (engine != null && dispatch != null) {
            dispatch.pause(engine);
        }
    }

    public void pauseAll() {
        if (dispatch != null && engineCach.size() > 0) {
            dispatch.pauseAll();
        }
    }

    /**
     * Routes through mainCallBack.onPause, so the subclass hook, update and listeners all run, but
     * the engine itself is not paused.
     */
    public void reday(T info, String id) {
        DownLoadEngine engine = engineCach.get(id);
        if (engine != null) {
            mainCallBack.onPause(info, null);
        }
    }

    public void removeGlobalDownloadListener(DownLoadCallBack<T> downloadListener) {
        if (downloadListener != null && listenerCach.contains(downloadListener)) {
            synchronized (listenerCach) {
                listenerCach.remove(downloadListener);
            }
        }
    }

    /**
     * Cached engines go through the dispatcher's limit and uncached ones start at once. Neither
     * starts if initDispatch returned null.
     */
    public DownLoadEngine start(
            String id, List<String> urls, String rootUrl, int fileType, long startTime,
            T info, boolean isCach, DownLoadCallBack callBack
    ) {
        if (rootUrl == null) return null;
        DownLoadEngine engine = loadEngine(id, urls, rootUrl, fileType, info, isCach, startTime, callBack);
        if (engine != null) {
            if (dispatch != null) {
                if (isCach) {
                    dispatch.start(engine);
                } else {
                    engine.start();
                }
            }
        }
        return engine;
    }

    public abstract void start(T info);

    public abstract void start(T info, DownLoadCallBack callBack);

    public abstract boolean startAll(List<T> infos, PermissionCallBack callBack);

    public interface PermissionCallBack {
        void granted();
    }
}
