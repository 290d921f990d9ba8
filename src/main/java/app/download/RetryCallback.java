/*
 * Completes the retry path of a ResolveCallback. A result starts the engine with the outer
 * callback's captured cache flag, task and callback, and an error is reported to the manager's
 * base callback.
 */
package app.download;

import app.download.model.DownloadTask;

class RetryCallback implements LoadListener {
    final ResolveCallback outer;

    RetryCallback(ResolveCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(DownloadTask item) {
        outer.manager.startEngine(outer.useCache, outer.task, outer.callBack);
    }

    @Override
    public void onError(String errorMessage) {
        outer.manager.getBaseCallback().onError(outer.task, new Exception(), "");
    }
}
