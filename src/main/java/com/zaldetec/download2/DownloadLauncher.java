/*
 * Builds and starts a single engine for one item without a manager. Subclasses give the factories
 * and a builder for the item; buildEngine adds every factory in array order, builds the engine and
 * attaches the callback, and start does this and starts the engine at once.
 */
package com.zaldetec.download2;

import androidx.annotation.NonNull;

/**
 * 下载启动器
 */
public abstract class DownloadLauncher<T> {
    public final DownloadFile.DownloadFileFactory[] handlerFactories;

    public DownloadLauncher() {
        // The abstract factory runs during this constructor, before subclass field initializers,
        // so it must not depend on subclass fields.
        handlerFactories = createHandlerFactories();
    }

    @NonNull
    public abstract DownloadFile.DownloadFileFactory[] createHandlerFactories();

    protected abstract DownloadEngine.DownloadEngineBuilder createBuilder(T dent);

    public abstract void download(String url, String preUrl, String id, int type, DownloadListener callBack);

    /**
     * The engine is not cached or queued here; each call builds a new one.
     */
    public DownloadEngine buildEngine(T dent, DownloadListener<T> callBack) {
        DownloadEngine.DownloadEngineBuilder builder = createBuilder(dent);

        // add pipeline to execute in order
        for (DownloadFile.DownloadFileFactory ListFactory : handlerFactories) {
            builder.addHandler(ListFactory);
        }

        DownloadEngine engine = builder.build();

        engine.setListener(callBack);
        return engine;
    }

    public void start(T dent, DownloadListener callBack) {
        // A null item is ignored and nothing is built.
        if (dent == null) return;
        DownloadEngine engine = buildEngine(dent, callBack);
        if (engine != null) engine.start();
    }

}
