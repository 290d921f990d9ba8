/*
 * Storage contract used by BaseDownloadManager to save, remove and clear tasks, create recording
 * tasks, list an item's local paths and show toasts.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import app.download.model.DownloadTask;

public interface DownloadRepository<T extends DownloadTask> {

    void save(T item);

    void remove(T item);

    void clearAll();

    void toast(String s);

    T createRecord(String uid, int slide, ArrayList<String> rotates);

    T findById(String uid);

    List<String> getLocalPaths(T item);
}
