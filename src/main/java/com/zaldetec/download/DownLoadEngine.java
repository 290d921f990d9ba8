/*
 * Describes one download and drives it through a DownLoad backend. The Builder gathers id, urls,
 * directory, file name, type and Params factories. The constructor asks the factories for one
 * Params per url plus a final current Params, then hands them to the backend's init. start, pause
 * and ready forward to the backend only when a current Params exists; otherwise start reports an
 * error through the stored callback, passing the attached info object.
 */
package com.zaldetec.download;

import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownLoadEngine {
    public final String fileName;
    public final String rootDic;
    public final String rootUrl;
    private DownLoadCallBack callback;
    final DownLoad load;
    final List<Params.Fractory> handlers;
    public final List<String> urls;
    /**
     * The constructor rewrites index and url while walking the urls, so a factory called during
     * that walk sees the entry being resolved.
     */
    public int index;
    public long startLoadTime;
    public String id = "";
    public String url = "";
    public int fileType = -1;
    private Object paramBean;
    public final List<Params> paramsList;
    public Params params;

    public DownLoadEngine(
            String id, String url, int fileType, String rootUrl,
            String rootDic, String fileName,
            DownLoad load,
            List<Params.Fractory> handlers,
            List<String> urls
    ) {
        this.id = id;
        this.url = url;
        this.fileType = fileType;
        this.rootUrl = rootUrl;
        this.rootDic = rootDic;
        this.fileName = fileName;
        this.load = load;
        // A copy of the builder's handlers, and a read-only view of its urls.
        this.handlers = new ArrayList<>(handlers);
        this.urls = Collections.unmodifiableList(urls);
        paramsList = new ArrayList<>();
        // Each url in turn becomes this.url, with its position in index, before the factories are
        // asked. paramsList therefore gets one entry per url in order, null wherever no factory
        // answered: for urls [a, b] it holds the result for a at index 0 and for b at index 1.
        if (!urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                index = i;
                this.url = urls.get(i);
                params = nextParams();
                paramsList.add(params);
            }
        }
        // The current Params is resolved once more from the state the loop left. For urls [a, b]
        // that is b again; with no urls it is the builder's single url. Without a result the
        // backend is never initialized.
        params = nextParams();
        if (params != null) {
            this.load.init(params, paramsList);
        }
    }


    /**
     * The callback is kept here as well because start uses it directly when no Params was
     * resolved.
     */
    public void addCallBack(DownLoadCallBack callback) {
        this.callback = callback;
        load.addCallBack(callback);
    }

    /**
     * A null info is ignored, so a previously attached object stays in place.
     */
    public <T> void addInfo(T info) {
        if (info != null) {
            this.paramBean = info;
            load.addInfo(info);
        }
    }


    public void cancel() {
        if (load != null) {
            load.cancel();
        }
    }

    public void clear() {
        handlers.clear();
    }

    /**
     * Factories are tried in the order they were added to the builder, and the first non-null
     * answer wins; after clear this returns null.
     */
    public Params nextParams() {
        for (int i = 0; i < handlers.size(); i++) {
            Params c = handlers.get(i).getParams(this);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    public void pause(String id) {
        if (params != null) {
            load.pause(id);
        }
    }

    public boolean ready() {
        if (params != null) {
            return load.ready();
        }
        return false;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void start() {
        if (params != null) {
            load.start();
        } else {
            if (callback != null) {
                callback.onError(paramBean, new Exception(""), "");
            }
        }
    }

    public final static class Builder {
        private final static int LOCAL_NONE = 0;
        private String id = "";
        private String url = "";
        private int fileType = -1;
        private String rootUrl;
        private String rootDic;
        private String fileName;
        private DownLoad load;
        private final List<Params.Fractory> paramsFactory = new ArrayList<>();
        private final List<String> urls = new ArrayList<>();

        public Builder addDownLoadAdapter(DownLoad load) {
            this.load = Util.checkNotNull(load, "downloader == null");
            return this;
        }

        public Builder addParamsFratory(Params.Fractory paramsFactory) {
            this.paramsFactory.add(Util.checkNotNull(paramsFactory, "paramFractory == null"));
            return this;
        }

        /**
         * Unset values get defaults: a negative type becomes LOCAL_NONE, a missing backend becomes
         * an LLSDownLoad, and a missing directory becomes the external storage path followed by
         * "/Builder", the class's simple name. At least one Params factory is required, or this
         * throws IllegalStateException.
         */
        public DownLoadEngine build() {
            if (fileType < 0) {
                fileType = Builder.LOCAL_NONE;
            }
            if (load == null) {
                load = new LLSDownLoad();
            }
            if (rootDic == null) {
                rootDic = Environment.getExternalStorageDirectory() + "/" + Builder.class.getSimpleName();
            }
            if (paramsFactory.size() == 0) {
                throw new IllegalStateException("paramsFratory required.");
            }
            return new DownLoadEngine(id, url, fileType, rootUrl, rootDic, fileName, load, paramsFactory, urls);
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder rootDic(String rootDic) {
            this.rootDic = rootDic;
            return this;
        }

        public Builder rootUrl(String rootUrl) {
            this.rootUrl = Util.checkNotNull(rootUrl, "preUrl == null");
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The int is boxed for the null check, so the check never fails.
         */
        public Builder setType(int newType) {
            Log.e("nextParam", newType + "= oldType  newType = " + Util.checkNotNull(newType, "fileType == null"));

            this.fileType = Util.checkNotNull(newType, "fileType == null");
            return this;
        }


        public Builder url(String url) {
            this.url = url;
            return this;
        }


        /**
         * Repeated calls append to the earlier urls; null is ignored.
         */
        public Builder urls(List<String> urls) {
            if (urls != null) this.urls.addAll(urls);
            return this;
        }
    }
}
