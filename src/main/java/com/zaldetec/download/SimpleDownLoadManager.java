/*
 * Builds and starts single downloads without caching or a concurrency limit. Each start asks the
 * subclass for a builder, adds the factories from fractories(), attaches the given callback and
 * starts the engine at once. fractories() is called in this superclass constructor, before
 * subclass field initializers run.
 */
package com.zaldetec.download;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class SimpleDownLoadManager<T> {
    public final Params.Fractory[] fractories;

    public SimpleDownLoadManager() {
        this.fractories = fractories();
    }


    public DownLoadEngine loadEngine(T info, DownLoadCallBack<T> callBack) {
        DownLoadEngine.Builder builder = initDownLoadEngine(info);
        for (Params.Fractory fractory : fractories) {
            builder.addParamsFratory(fractory);
        }
        DownLoadEngine engine = builder.build();
        engine.addCallBack(callBack);
        return engine;
    }

    @NonNull
    public abstract Params.Fractory[] fractories();

    protected abstract DownLoadEngine.Builder initDownLoadEngine(T info);

    public abstract void start(Context ctx, String permission, String refrence, String fileName, int fileType, DownLoadCallBack back);

    public void start(T info, DownLoadCallBack callBack) {
        if (info == null) return;
        DownLoadEngine engine = loadEngine(info, callBack);
        if (engine != null) {
            engine.start();
        }
    }
}
