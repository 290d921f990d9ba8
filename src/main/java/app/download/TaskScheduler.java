/*
 * Single-method contract for running a DownloadRequest; BaseDownloadManager gets its check, ready
 * and retry schedulers from its subclass.
 */
package app.download;

import app.download.model.DownloadTask;

public interface TaskScheduler<T extends DownloadTask> {

    void execute(DownloadRequest<T> request);
}
