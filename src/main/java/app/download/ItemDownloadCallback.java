/*
 * Extends the download callback with per-item state that can be read and set: the current item, an
 * ItemHolder record, a uid and a SimpleDownLoadCallBack adapter. It also adds a status hook that
 * takes a start flag and a link.
 */
package app.download;

import com.zaldetec.download.DownLoadCallBack;

import app.download2.SimpleDownLoadCallBack;
import app.download.model.DownloadTask;
import app.download.model.ItemHolder;

public interface ItemDownloadCallback<T extends DownloadTask> extends DownLoadCallBack<T> {
    void updateStatus(boolean isStart, String link);

    ItemHolder<T> getRecord();

    void setRecord(ItemHolder<T> holder);

    SimpleDownLoadCallBack<T> getAdapter();

    void setCurrent(T item);

    T getCurrent();

    void setAdapter(SimpleDownLoadCallBack<T> callBack);

    String getUid();

    void setUid(String uid);
}
