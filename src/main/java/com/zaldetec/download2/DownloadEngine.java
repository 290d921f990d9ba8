/*
 * Builds and owns one download. The constructor turns each address in the list into a DownloadFile
 * by asking the factories in turn, builds one more final handler, and passes them all to the
 * Downloader's prepare before any listener or info can be set. Later calls only forward to that
 * Downloader: listener, info, start, pause and readiness. The nested builder collects settings and
 * factories, fills defaults and demands at least one factory.
 */
package com.zaldetec.download2;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用下载启动引擎
 *
 */
public class DownloadEngine {


    /**
     * DownloadQueue sorts waiting engines by this value, smallest first, to choose which one
     * starts next.
     */
    public long startTime;
    public String id = "";
    public String url = "";
    /**
     * Each factory's getType is compared with this value in createIfMatch, so it decides which
     * factory builds the handler.
     */
    public int fileType = -1;
    final Downloader downloader;
    final List<DownloadFile.DownloadFileFactory> handlerFactories;
    public DownloadFile handler;
    public final List<DownloadFile> handlers;
    public final List<String> urls;
    public int index;
    public final String rootDic;
    public final String fileName;
    public final String rootUrl;

    public DownloadEngine(String id,
                          String url,
                          int fileType,
                          String preUrl,
                          String rootDic,
                          String fileName,
                          Downloader downloader,
                          List<DownloadFile.DownloadFileFactory> paramsHandlers,
                          List<String> urls) {
        this.id = id;
        this.url = url;
        this.fileType = fileType;
        this.rootUrl = preUrl;
        this.rootDic = rootDic;
        this.fileName = fileName;
        this.downloader = downloader;
        // Copied, so clearHandlers empties only this engine's list and not the builder's.
        this.handlerFactories = new ArrayList<>(paramsHandlers);
        // Read-only view; urls cannot be changed through the engine.
        this.urls = Collections.unmodifiableList(urls);
        this.handlers = new ArrayList<>();
        if (!this.urls.isEmpty()) {
            for (int i = 0; i < this.urls.size(); i++) {
                // index and url are rewritten before each createHandler call so factories that
                // read the engine see the entry being built; after the loop both keep the last
                // entry's values.
                this.index = i;
                this.url = this.urls.get(i);
                handler = createHandler();
                handlers.add(handler);
            }
        }
        // The final handler uses whatever url is left: for urls [a, b] the list holds handlers for
        // a and b and this one is built for b again; with an empty list it uses the builder's url.
        handler = createHandler();
        // prepare runs inside the constructor, so the downloader is set up before setListener and
        // setInfo are reachable.
        this.downloader.prepare(handler, handlers);
    }

    public void setListener(DownloadListener listener) {
        if (listener != null) {
            this.downloader.setListener(listener);
        }
    }

    public <T> void setInfo(T info) {
        if (info != null) {
            this.downloader.addInfo(info);
        }
    }

    public void clearHandlers() {
        this.handlerFactories.clear();
    }

    /**
     * Factories are tried in list order and the first non-null result wins; if none matches, a
     * DefaultDownloadFile named ".apk" under rootDic is used, not fileName.
     */
    public DownloadFile createHandler() {
        for (int i = 0; i < this.handlerFactories.size(); i++) {
            DownloadFile file = this.handlerFactories.get(i).createIfMatch(this);
            if (file != null) {
                return file;
            }
        }
        return new DefaultDownloadFile(this.url, this.rootDic, ".apk", this.id);
    }

    public void pause(String id) {
        downloader.pause(id);
    }

    public boolean isReady() {
        return downloader.ready();
    }

    public void setStartTime(long startLoadTime) {
        this.startTime = startLoadTime;
    }

    public void start() {
        downloader.start();
    }

    /**
     * Reads the final handler built in the constructor, not any entry of handlers.
     */
    public int getType() {
        return handler.type();
    }

    public static final class DownloadEngineBuilder {
        private String id = "";
        private String url = "";
        private int fileType = -1;
        private String preUrl;
        private String rootDic;
        private String fileName;
        private final List<DownloadFile.DownloadFileFactory> handlerFactories = new ArrayList<>();
        private final List<String> urls = new ArrayList<>();
        private Downloader downloader;

        public DownloadEngineBuilder setDownloader(Downloader downloader) {
            this.downloader = DownloadUtils.checkNotNull(downloader, "downloader == null");
            return this;
        }

        public DownloadEngineBuilder addHandler(DownloadFile.DownloadFileFactory paramFractory) {
            handlerFactories.add(DownloadUtils.checkNotNull(paramFractory, "paramFractory == null"));
            return this;
        }

        public DownloadEngine build() {
            // The initial -1, or any negative type, becomes 0.
            if (fileType < 0) {
                fileType = 0;
            }
            if (downloader == null) {
                downloader = new OkDownloader();
            }
            if (rootDic == null) {
                // Default root is a folder named after this builder class under external storage.
                rootDic = Environment.getExternalStorageDirectory() + "/" + DownloadEngineBuilder.class.getSimpleName();
            }

            // Checked after the defaults are filled, so a builder without factories throws even
            // when everything else is set.
            if (handlerFactories.size() == 0) {
                throw new IllegalStateException("paramsFratory required.");
            }
            return new DownloadEngine(id, url, fileType, preUrl, rootDic, fileName, downloader, handlerFactories, urls);
        }

        public DownloadEngineBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadEngineBuilder setRootDic(String rootDic) {
            this.rootDic = rootDic;
            return this;
        }

        public DownloadEngineBuilder setPreUrl(String preUrl) {
            this.preUrl = DownloadUtils.checkNotNull(preUrl, "preUrl == null");
            return this;
        }

        public DownloadEngineBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public DownloadEngineBuilder setFileType(int fileType) {
            this.fileType = DownloadUtils.checkNotNull(fileType, "fileType == null");
            return this;
        }

        public DownloadEngineBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadEngineBuilder setUrls(List<String> urls) {
            if (urls != null) this.urls.addAll(urls);
            return this;
        }
    }
}
