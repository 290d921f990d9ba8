/*
 * One unit of work handed to a TaskScheduler: the task, an optional second task, a listener, a
 * permission callback and the owning manager.
 */
package app.download;

import com.zaldetec.download.DownLoadManager;

public interface DownloadRequest<T> {
    String body();
    DownLoadManager.PermissionCallBack getPermissionCallback();
    T getItem();
    T getExtraItem();
    LoadListener getListener();
    BaseDownloadManager getManager();
}
