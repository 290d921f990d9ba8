/*
 * Holds integer codes and Chinese labels for download states, plus type and flag codes.
 * STATE_BIT_64 and FLAG_64 share the value 64; Mp3DownLoad uses FLAG_64 both as its completed
 * status and as an EventsParams argument.
 */
package app.download2;

public interface DownLoadState {
    public static final int STATE_BIT_4 = 4;//等待下载 4
    public static final int STATE_BIT_8 = 8;//暂停下载 8
    public static final int STATE_BIT_16 = 16;//正在下载 16
    public static final int STATE_BIT_64 = 64;//已完成 64
    public static final int STATE_BIT_32 = 32;//下载失败 32
    public static final String STATE_LABEL_WAITING = "等待中";
    public static final String STATE_LABEL_PAUSED = "已暂停";
    public static final String STATE_LABEL_DOWNLOADED = "已下载";
    public static final String STATE_LABEL_FAILED = "下载失败";

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;

}
