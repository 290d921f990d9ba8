/*
 * Holds the values of one scheduler request. The three shorter constructors set the unused extra
 * item or permission callback to null and delegate to the full constructor, which only stores its
 * arguments.
 */
package app.download;

import com.zaldetec.download.DownLoadManager;

import app.download.model.DownloadTask;

public class DownloadRequestImpl<T extends DownloadTask> implements DownloadRequest<T> {

 private T item;

 /**
  * Only ResolveCallback's retry path sets this. There it holds the item returned by the ready
  * scheduler, while item stays the original task.
  */
 private T extraItem;

 private DownLoadManager.PermissionCallBack permissionCallback;

 private BaseDownloadManager manager;

 private LoadListener listener;

    public DownloadRequestImpl(BaseDownloadManager manager,T item,LoadListener listener) {
        this(manager,item,null,null,listener);
    }
    public DownloadRequestImpl(BaseDownloadManager manager, T item,T extra, LoadListener listener) {
        this(manager,item,extra,null,listener);
    }

    public DownloadRequestImpl(BaseDownloadManager manager,T item, DownLoadManager.PermissionCallBack callBack, LoadListener listener) {
        this(manager,item,null,callBack,listener);
    }

    public DownloadRequestImpl(BaseDownloadManager manager,T item,T extra, DownLoadManager.PermissionCallBack callBack,LoadListener listener) {
        this.manager = manager;
        this.item = item;
        this.extraItem = extra;
        this.listener = listener;
        this.permissionCallback = callBack;
    }

    @Override
    public String body() {
        // Always null, since no constructor takes a body.
        return null;
    }

    @Override
    public DownLoadManager.PermissionCallBack getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public T getItem() {
        return item;
    }

    @Override
    public T getExtraItem() {
        return extraItem;
    }

    @Override
    public LoadListener getListener() {
        return listener;
    }

    @Override
    public BaseDownloadManager getManager() {
        return manager;
    }
}
