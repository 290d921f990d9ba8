/*
 * Singleton that turns a URL, a target directory, a file name and a type into a DownLoadBean and
 * passes it to the inherited start(bean, callBack), but only once both storage permissions are
 * granted. The call path is start(...), then startWithPermission, then startBean, then the
 * inherited start. initDownLoadEngine maps the bean's fields onto an engine builder, and
 * fractories supplies the params factory.
 */
package app.download2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import download.params.UrlParamFactory;

import com.zaldetec.download.DownLoadBean;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;
import com.zaldetec.download.SimpleDownLoadManager;

public class DownloadManager extends SimpleDownLoadManager<DownLoadBean> {

    /**
     * volatile is required for the double-checked locking below, so another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                // Second check inside the lock: two threads that both passed the outer check would
                // otherwise each create their own instance.
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }



    private void startBean(final DownLoadBean bean, DownLoadCallBack callBack) {
        // A null bean is dropped without any callback being invoked.
        if (bean != null) {
            start(bean, callBack);
        }
    }




    @Override
    protected DownLoadEngine.Builder initDownLoadEngine(DownLoadBean downloadTask) {
        // When the bean has no id, its file name becomes the engine id. For example, id null and
        // fileName "a.mp4" give the id "a.mp4".
        return new DownLoadEngine.Builder().url(downloadTask.url).setId(downloadTask.id == null ? downloadTask.fileName : downloadTask.id).setType(downloadTask.fileType)
                .rootDic(downloadTask.preDic).fileName(downloadTask.fileName);
    }

    /**
     * Starts the download task if the storage permissions are granted.
     *
     * @param context        context used for the permission check
     * @param downloadStatue the download to start
     */
    public void startWithPermission(Context context, DownLoadCallBack callBack, DownLoadBean downloadStatue) {
        // 0 is PackageManager.PERMISSION_GRANTED. Both read and write must be granted; otherwise
        // nothing starts, the callback is never told, and only a console line is printed.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            startBean(downloadStatue, callBack);
        } else {
            System.out.println("no permission WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public Params.Fractory[] fractories() {
        // UrlParamFactory is the only factory in the returned array.
        return new Params.Fractory[]{new UrlParamFactory()};
    }

    @Override
    public void start(Context context, String url, String preDic, String fileName, int fileType, DownLoadCallBack downLoadCallBack) {
        // The bean's id is left unset here, so initDownLoadEngine falls back to fileName as the
        // id.
        DownLoadBean downLoadBean = new DownLoadBean();
        downLoadBean.fileType = fileType;
        downLoadBean.url = url;
        downLoadBean.fileName = fileName;
        downLoadBean.preDic = preDic;
        startWithPermission(context, downLoadCallBack,downLoadBean);
    }

}
