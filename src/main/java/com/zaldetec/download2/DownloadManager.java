/*
 * Keeps engines cached by id, a DownloadQueue that limits how many run, and a list of outside
 * listeners. By default engines report to an inner listener that first asks the subclass's
 * StatusParser methods for status text, calls update, frees the queue slot on completion or error,
 * then passes the event to every registered listener. Subclasses supply the factories, the queue,
 * the builder and the UI hooks. startDownload is the usual entry: it queues a cached engine or
 * starts an uncached one at once.
 */
package com.zaldetec.download2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用下载管理器
 *
 */
public abstract class DownloadManager<T> implements StatusParser<T> {
    /**
     * Keyed by id in insertion order; only engines started with saveQueue are stored, so only they
     * can be paused, released or removed by id.
     */
    private final LinkedHashMap<String, DownloadEngine> engines = new LinkedHashMap<>();
    /**
     * Copy-on-write, so callbacks can loop over listeners while others are being added or removed.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public final DownloadFile.DownloadFileFactory[] handlerFactories;
    public final DownloadQueue queue;
    DownloadListener listener = new DownloadListener<T>() {

        @Override
        public void onStart(T tag, DownloadFile handler, String str) {
            // A two-element result triggers update. Listeners always read result[0], so the array must
            // never be empty.
            String[] result = parseStatus(tag, handler);
            if (result.length == 2) update(tag);

            if (!listeners.isEmpty()) {
                for (DownloadListener callback : listeners) {
                    callback.onStart(tag, handler, result[0]);
                }
            }
        }


        @Override
        public void onCompleted(T tag, String msg) {
            // a two-element result also carries the id of the engine to release
            String[] result = DownloadManager.this.onCompleted(tag, msg);
            if (result.length == 2) {
                update(tag);
                // If result[1] is not a cached id, remove returns null and release returns without
                // promoting anyone.
                queue.release(engines.remove(result[1]));
            }
            if (!listeners.isEmpty()) {
                for (DownloadListener callback : listeners) {
                    callback.onCompleted(tag, result[0]);
                }
            }
        }

        @Override
        public void onError(T tag, Throwable e, String type) {
            String[] result = DownloadManager.this.onError(tag, e);
            if (result.length == 2) {
                update(tag);
                queue.release(engines.remove(result[1]));
            }
            if (!listeners.isEmpty()) {
                for (DownloadListener callback : listeners) {
                    callback.onError(tag, e, result[0]);
                }
            }
        }

        @Override
        public void onPause(T tag, String msg) {
            // Pause always calls update, whatever the result length; result still needs one element.
            String[] result = DownloadManager.this.onPause(tag);
            update(tag);
            if (!listeners.isEmpty()) {
                for (DownloadListener callback : listeners) {
                    callback.onPause(tag, result[0]);
                }
            }
        }

        @Override
        public void onProgress(T tag, float progress, String downLength, String totalLength, String speed) {
            // The returned array is ignored here; update still runs on every progress callback.
            DownloadManager.this.onProgress(tag, progress, totalLength);
            update(tag);
            if (!listeners.isEmpty()) {
                for (DownloadListener callback : listeners) {
                    callback.onProgress(tag, progress, downLength, totalLength, speed);
                }
            }
        }
    };

    /**
     * Both abstract factories run during this constructor, before subclass field initializers, so
     * they must not rely on subclass fields.
     */
    public DownloadManager() {
        handlerFactories = createHandlerFactories();
        queue = createQueue();
    }

    public void addListener(final DownloadListener<T> listener) {
        // A listener already in the list is not added a second time.
        if (listener != null && !listeners.contains(listener))
            synchronized (listeners) {
                listeners.add(listener);
            }
    }

    public void destroy() {
        // Clears cached engines and both queue lists, drops all listeners, then lets the subclass
        // queue reset itself through init.
        clearEngines();
        listeners.clear();
        queue.init();
    }

    public void clearEngines() {
        engines.clear();
        queue.clear();
    }

    public boolean removeEngine(String id) {
        // An id that is not cached gives null, and queue.remove then returns false.
        DownloadEngine engine = engines.remove(id);
        return queue.remove(engine);
    }

    public void refreshRunning(boolean paush) {
        // Does nothing when no engine is cached; otherwise the queue pauses or restarts every
        // running engine.
        if (queue != null && engines.size() > 0) {
            queue.refreshRunning(paush);
        }
    }


    @NonNull
    public abstract DownloadFile.DownloadFileFactory[] createHandlerFactories();

    public abstract DownloadQueue createQueue();

    public abstract void onReset(T dent);

    public abstract void onBatchAttached(List<T> dents);

    public abstract void onAttached(T dent);

    public abstract void onDetached(T dent);

    public abstract boolean requestPermission(List<T> dentLits, DownloadManager.GrantedListener listener, String tip);


    public abstract void startTask(T dent, DownloadListener listener, String tip);

    public DownloadEngine startDownload(String url, List<String> urls, String id, int type, long startLoadTime,
                                        T dent, boolean saveQueue, DownloadListener callBack, String tag) {
        // A null id returns null and builds nothing.
        if (id == null) return null;
        DownloadEngine engine = getOrCreateEngine(url, urls, id, type, dent, saveQueue, startLoadTime, callBack, tag);
        if (engine != null && queue != null) {
            // With saveQueue the engine is cached and goes through the queue's limit; without it
            // the engine is neither cached nor queued and starts straight away.
            if (saveQueue) {
                queue.enqueue(engine);
            } else {
                engine.start();
            }
        }
        return engine;
    }

    public void removeListener(final DownloadListener<T> listener) {
        if (listener != null && listeners.contains(listener))
            synchronized (listeners) {
                listeners.remove(listener);
            }
    }

    public DownloadEngine getOrCreateEngine(String url, List<String> urlList, String id, int type,
                                            T dent, boolean saveQueue, long startLoadTime, DownloadListener<T> callBack, String tag) {

        DownloadEngine engine = engines.get(id);

        // A cached engine is returned as is, whatever the other arguments: a second call with the
        // same id and a new url gets the first engine.
        if (engine != null) return engine;

        DownloadEngine.DownloadEngineBuilder builder = createBuilder(dent, url, urlList, id, type, tag);

        // add pipeline to execute in order
        for (DownloadFile.DownloadFileFactory ListFactory : handlerFactories) {
            builder.addHandler(ListFactory);
        }

        engine = builder.build();

        engine.setInfo(dent);

        engine.setStartTime(startLoadTime);

        // When the caller passes its own callback, the inner listener is not attached, so the
        // StatusParser methods, update and queue release do not run for that engine.
        engine.setListener(callBack != null ? callBack : listener);

        // cache the engine
        if (saveQueue) engines.put(id, engine);

        return engine;
    }

    public void pauseEngine(String id) {
        DownloadEngine pauseEngine = engines.get(id);
        if (pauseEngine != null && queue != null) {
            // finish frees the running slot, starts the earliest waiting engine if there is one,
            // and pauses this engine.
            queue.finish(pauseEngine);
        }
    }

    public void stopAll() {
        // Only runs while some engine is cached; cancelAll pauses every queued engine and empties
        // both lists.
        if (queue != null && engines.size() > 0) {
            queue.cancelAll();
        }
    }

    protected abstract DownloadEngine.DownloadEngineBuilder createBuilder(T dent, String url, List<String> urlList, String id, int type, String tag);

    public abstract String getFileName();

    public abstract String getFilePath();

    public void notifyPaused(T btnName, String id) {
        DownloadEngine engine = engines.get(id);
        if (engine != null) {
            // Goes through the inner listener, so the subclass's onPause and update run and
            // listeners get the status text; ids that are not cached are ignored.
            listener.onPause(btnName, null);
        }
    }

    public interface GrantedListener {
        void granted();
    }
}
