/*
 * A no-op DownLoadCallBack for app DownloadTask types, so users such as Mp3DownLoad override only
 * the events they need.
 */
package app.download2;

import app.download.model.DownloadTask;

import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.Params;

public class SimpleDownLoadCallBack<T extends DownloadTask> implements DownLoadCallBack<T> {
    @Override
    public void onProgress(T t, float progress, String size, String totalSize, String speed) {

    }

    @Override
    public void onPause(T t, String errorInfo) {
    }

    @Override
    public void onCompleted(T t, String path) {

    }

    @Override
    public void ready(T t, Params params, String errorInfo) {

    }

    @Override
    public void onError(T t, Throwable throwable, String errorInfo) {

    }

    public boolean isRefresh(String filePath, T info) {
        if (filePath == null) return false;
        // True only when filePath is non-null and equals info's file path; a null info throws at
        // this point.
        return filePath.equals(info.getFilePath());
    }
}
