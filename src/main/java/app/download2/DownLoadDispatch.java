/*
 * Connects the Dispatch base to OkDownload. cancelAll first runs the inherited clear() and then
 * cancels every task in OkDownload's shared dispatcher; setMaxDownLoadSize sets OkDownload's
 * parallel running limit.
 */
package app.download2;

import com.zaldetec.download.Dispatch;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

public class DownLoadDispatch extends Dispatch {

    public DownLoadDispatch() {
        super();
    }

    public DownLoadDispatch(int maxDownLoadSize) {
        super(maxDownLoadSize);
    }

    @Override
    public void cancelAll() {
        clear();

        OkDownload.with().downloadDispatcher().cancelAll();
    }

    @Override
    public void setMaxDownLoadSize(int maxDownLoadSize) {
        // This is a static call, so it limits every OkDownload task in the process, not only this
        // dispatcher's tasks.
        DownloadDispatcher.setMaxParallelRunningCount(maxDownLoadSize);
    }
}
