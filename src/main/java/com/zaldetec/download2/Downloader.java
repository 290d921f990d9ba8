/*
 * Operations an engine needs from the code that does the real transfer: setup, info and listener,
 * status checks, pause, readiness and start.
 */
package com.zaldetec.download2;

import java.util.List;

/**
 * delegate to download file
 *
 */
public interface Downloader {

    void prepare(DownloadFile handler, List<DownloadFile> handlers);

    void addInfo(Object info);//添加下载消息 用于同步更新设置

    void setListener(DownloadListener listener);

    boolean delete(String id);

    boolean isComplete();

    boolean isDownLoading();

    boolean isPause();

    void pause(String id);

    boolean ready();

    void start();

}
