package com.zaldetec.download;

import java.util.List;

/**
 * A download backend driven by a DownLoadEngine: init with the resolved params, then start,
 * pause or cancel.
 */
public interface DownLoad {
    void init(Params params, List<Params> paramsList);

    void addCallBack(DownLoadCallBack callBack);

    void addInfo(Object info);

    void cancel();

    boolean delete(String path);

    boolean isComplete();

    boolean isDownLoading();

    boolean isPause();

    void pause(String id);

    boolean ready();

    void start();
}
