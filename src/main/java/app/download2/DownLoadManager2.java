/*
 * Provides one download manager for the whole process. It turns a URL, folder, file name and type
 * into a DownLoadBean and starts it, asking for external storage read and write permission before
 * the first start. Once any start has run, the started flag makes later calls skip the permission
 * request. Engine settings come from initDownLoadEngine, and request parameters come from a single
 * UrlParamFactory.
 */
package app.download2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import download.params.UrlParamFactory;
import app.download.whiteboard.PermissionRequester;

import com.zaldetec.download.DownLoadBean;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;
import com.zaldetec.download.SimpleDownLoadManager;

/**
 * 单例的下载管理器，第一次下载前先申请存储权限
 */
public class DownLoadManager2 extends SimpleDownLoadManager<DownLoadBean> {
    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully built
     * instance.
     */
    private static volatile DownLoadManager2 instance;
    /**
     * Set by the first startDownLoad, even when info is null; until then, every start goes through
     * the permission request.
     */
    private boolean started = false;

    public static DownLoadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager2.class) {
                if (instance == null) {
                    instance = new DownLoadManager2();
                }
            }
        }
        return instance;
    }

    private void startDownLoad(DownLoadBean info, DownLoadCallBack callBack) {
        started = true;
        if (info != null) {
            start(info, callBack);
        }
    }

    @Override
    protected DownLoadEngine.Builder initDownLoadEngine(DownLoadBean info) {
        // When id is null, the engine id falls back to fileName, so two beans without ids and with
        // the same file name get the same id.
        return new DownLoadEngine.Builder().
                url(info.url).setId(info.id != null ? info.id : info.fileName).
                setType(info.fileType).rootDic(info.preDic).
                fileName(info.fileName);
    }

    public void startWithPermission(final Context context, final DownLoadCallBack callBack, final DownLoadBean bean) {
        if (!started) {
            //申请存储权限
            new PermissionRequester() {
                @Override
                public void download() {
                    startDownLoad(bean, callBack);
                }

                @Override
                public void error() {
                    if (context != null) {
                        // Starts only when both storage permissions are already granted; otherwise
                        // nothing starts and callBack is never notified.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            startDownLoad(bean, callBack);
                        }
                    }
                }
            }.request(context, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            startDownLoad(bean, callBack);
        }

    }

    @Override
    public Params.Fractory[] fractories() {
        return new Params.Fractory[]{new UrlParamFactory()};
    }

    @Override
    public void start(Context context, String fileId, String path, String fileName, int type, DownLoadCallBack callBack) {
        DownLoadBean infoBean = new DownLoadBean();
        infoBean.fileType = type;
        // fileId is used as the download URL, and the bean's id stays unset, so initDownLoadEngine
        // uses fileName as the id.
        infoBean.url = fileId;
        infoBean.fileName = fileName;
        infoBean.preDic = path;
        startWithPermission(context, callBack, infoBean);
    }
}
