/*
 * Listener that schedulers report to, through onResult with the processed task or onError with a
 * message.
 */
package app.download;

import app.download.model.DownloadTask;

public interface LoadListener {
    void onResult(DownloadTask item);
    void onError(String errorMessage);

}
