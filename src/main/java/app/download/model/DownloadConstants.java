/*
 * Defines the error and canceled state bits and two status message strings, alongside the states
 * inherited from DownLoadState.
 */
package app.download.model;

import app.download2.DownLoadState;

public class DownloadConstants implements DownLoadState {

    /**
     * 0x80 is 128, which wrapCallback in WhiteboardLoader checks for when it reports a status
     * update.
     */
    public static final int STATE_ERROR = 0x00000080;
    public static final int STATE_CANCELED = 0x00000100;

    public static String MESSAGE_DOWNLOADING = "云端下载中...";
    public static String MESSAGE_DOWNLOAD_FAILED = "云端下载失败";

    public DownloadConstants() {
    }
}
