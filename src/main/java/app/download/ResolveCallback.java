/*
 * Receives the ready scheduler's result for one task and either starts the engine directly or
 * routes the task through the retry scheduler, where RetryCallback completes the path.
 */
package app.download;

import com.zaldetec.download.DownLoadCallBack;

import app.download.model.DownloadTask;

class ResolveCallback implements LoadListener {

    final BaseDownloadManager manager;
    final DownloadTask task;
    final DownLoadCallBack callBack;
    // Read at construction: the manager's useCache may be overwritten by a later start.
    final boolean useCache;

    ResolveCallback(BaseDownloadManager manager, DownloadTask task, DownLoadCallBack callBack) {
        this.manager = manager;
        this.task = task;
        this.callBack = callBack;
        this.useCache = manager.useCache;
    }


    @Override
    public void onResult(DownloadTask item) {
        // status 1 marks a resolved item; otherwise the task goes through the retry starter
        if (item.getStatus() == 1 || useCache) {
            // Slide count and pages are copied from the resolved item to the original task,
            // because startEngine reads them to choose a single URL or the page list.
            task.setSlideCount(item.getSlideCount());
            task.setPages(item.getPages());
            manager.startEngine(useCache, task, callBack);
        } else {
            // Status 128 makes dispatchByState and the manager's onError treat the task specially
            // while the retry scheduler handles it.
            task.setStatus(128);
            manager.getBaseCallback().onError(task, new Exception(), "");
            if (manager.errorStarter == null) {
                manager.errorStarter = manager.createRetryStarter();
            }
            // The resolved item travels as the request's extra item, so the retry scheduler sees
            // both it and the original task.
            manager.errorStarter.execute(new DownloadRequestImpl<DownloadTask>(manager, task, item, new RetryCallback(this)));
        }
    }

    @Override
    public void onError(String errorMessage) {
        // When no callback was given, the error goes nowhere.
        if (callBack != null) {
            callBack.onError(task, new Exception("数据异常"), "");
        }
    }
}
