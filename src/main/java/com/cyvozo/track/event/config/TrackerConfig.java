/*
 * Holds the tracker's upload, cache and database limits, starting from built-in defaults. Each
 * setter clamps its value into a fixed range instead of rejecting it. Cursor window size is
 * special: besides being stored, it is written through reflection into the static size field of
 * Android's CursorWindow, so it affects every cursor in the process. resetDefaultConfig puts all
 * nine fields back and reapplies that global size.
 */
package com.cyvozo.track.event.config;

import android.database.CursorWindow;

import java.lang.reflect.Field;

//管理默认配置
public class TrackerConfig {
    //默认发送buffer,内存缓存大小8条
    private static final int BUFFER_DEFAULT_SIZE = 8;
    //默认发送buffer,间隔5秒
    private static final int BUFFER_DEFAULT_TIME = 5;
    //默认批量上传数据大小
    private static final int BATCH_UPLOAD_DEFAULT_SIZE = 100;
    //默认数据库表记录错误清理阈值十万条
    private static final int DB_ERROR_DEFAULT_COUNT = 100000;
    //数据库表记录错误清理阈值最小一千条
    private static final int DB_ERROR_MIN_COUNT = 1000;
    //数据库表记录错误清理阈值最大二十万条
    private static final int DB_ERROR_MAX_COUNT = 200000;
    //CursorWindow默认大小
    private static final int CURSOR_WINDOW_DEFAULT_SIZE = 2048; //2048KB

    //数据库file大小，默认32MB
    private static final int DB_FILE_DEFAULT_SIZE = 32 * 1024 * 1024;

    //内存缓存队列,默认1000条
    private static final int NORMAL_CACHE_QUEUE_DEFAULT_SIZE = 1000;

    //快速缓存队列,默认为0
    private static final int QUICK_CACHE_QUEUE_DEFAULT_SIZE = 0;
    /**
     * Default for quickCacheUploadTime, restored by resetDefaultConfig.
     */
    private static final int QUICK_CACHE_DEFAULT_TIME = 200;


    //最小发送buffer,内存缓存大小1条
    private static final int BUFFER_MIN_SIZE = 1;
    //最大发送buffer,内存缓存大小20条
    private static final int BUFFER_MAX_SIZE = 20;
    //最大发送buffer,间隔20秒
    private static final int BUFFER_MAX_TIME = 20;
    //批量上传数据大小最大500条
    private static final int BATCH_UPLOAD_MAX_SIZE = 500;
    //CursorWindow大小, 最小512KB
    private static final int CURSOR_WINDOW_MIN_SIZE = 512;


    //数据库file大小不能超过50MB
    private static final int DB_FILE_MAX_SIZE = 50 * 1024 * 1024;
    //数据库file大小不能小于5MB
    private static final int DB_FILE_MIN_SIZE = 5 * 1024 * 1024;

    //内存缓存队列最大8000条
    private static final int NORMAL_CACHE_QUEUE_MAX_SIZE = 8000;
    //内存缓存队列最小50条
    private static final int NORMAL_CACHE_QUEUE_MIN_SIZE = 50;

    //快速缓存队列最大1000条
    private static final int QUICK_CACHE_QUEUE_MAX_SIZE = 1000;
    /**
     * Lower bound used by setQuickCacheSize, so a queue size of 0 is allowed.
     */
    private static final int QUICK_CACHE_QUEUE_MIN_SIZE = 0;
    /**
     * Bounds for setQuickCacheTime: values are clamped into 0 to 2000.
     */
    private static final int QUICK_CACHE_MIN_TIME = 0;
    private static final int QUICK_CACHE_MAX_TIME = 2000;

    //单个事件最大发送大小
    private static final int EVENT_NGINX_MAX_SIZE = 15 * 1024 * 1024;//15MB
    private static final int EVENT_KAFKA_MAX_SIZE = 1000 * 1024;//1MB


    //发送buffers
    private int uploadBuffSize = 8;
    /**
     * Kept between 5 and 20 by setUploadBuffTime; resetDefaultConfig restores 5.
     */
    private int uploadBuffTime = 5;
    //批量发送数据
    private int uploadBatchSize = 100;
    //清理数据库表异常记录
    private int clearDbTableErrorCount = 100000;
    //CursorWindow大小
    private int cursorWindowSize = 2048;
    //内存KV存储Queue大小, 默认1000条
    private int normalCacheQueueSize = 1000;
    //数据库file大小, 默认32MB
    private int dbFileSize = 32 * 1024 * 1024;
    //免打扰时间, 默认200
    private int quickCacheUploadTime = 200;
    //免打扰KV存储Queue大小, 默认0
    private int quickCacheQueueSize = 0;


    public int getClearDbTableErrorCount() {
        return clearDbTableErrorCount;
    }

    /**
     * In KB as stored; CursorWindow receives the byte value.
     */
    public int getCursorWindowSize() {
        return cursorWindowSize;
    }

    /**
     * Returned in bytes, while setDbFileSize takes megabytes.
     */
    public int getDbFileSize() {
        return dbFileSize;
    }

    public int getNormalCacheQueueSize() {
        return normalCacheQueueSize;
    }

    public int getQuickCacheQueueSize() {
        return quickCacheQueueSize;
    }

    public int getQuickCacheUploadTime() {
        return quickCacheUploadTime;
    }

    public int getUploadBatchSize() {
        return uploadBatchSize;
    }

    public int getUploadBuffSize() {
        return uploadBuffSize;
    }

    public int getUploadBuffTime() {
        return uploadBuffTime;
    }

    /**
     * Restores every field to its constant default. The CursorWindow call is needed because that
     * size lives in a static field outside this object; assigning the field alone would leave the
     * old global size in effect.
     */
    public void resetDefaultConfig() {
        uploadBuffSize = BUFFER_DEFAULT_SIZE;
        uploadBuffTime = BUFFER_DEFAULT_TIME;
        uploadBatchSize = BATCH_UPLOAD_DEFAULT_SIZE;
        clearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;
        normalCacheQueueSize = NORMAL_CACHE_QUEUE_DEFAULT_SIZE;
        dbFileSize = DB_FILE_DEFAULT_SIZE;
        quickCacheUploadTime = QUICK_CACHE_DEFAULT_TIME;
        quickCacheQueueSize = QUICK_CACHE_QUEUE_DEFAULT_SIZE;
        cursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
        changeCursorWindowSize(cursorWindowSize);
    }

    //通过反射修改CursorWindow的全局大小(KB转为字节)
    private static void changeCursorWindowSize(int newCursorWindowSize) {
        // Converts KB to bytes, so 2048 becomes 2097152, and sets the static field with a null
        // target. If the field is absent or inaccessible on the running Android version, the error
        // is printed and the old size stays.
        try {
            String fieldName = "sCursorWindowSize";
            Field fieldSize = CursorWindow.class.getDeclaredField(fieldName);
            fieldSize.setAccessible(true);
            fieldSize.set(null, 1024 * newCursorWindowSize);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Clamps into 1000 to 200000: 500 becomes 1000 and 300000 becomes 200000.
     */
    public void setClearDbErrorCount(int clearDbErrorCount) {
        //最小值：一千
        clearDbErrorCount = Math.max(DB_ERROR_MIN_COUNT, clearDbErrorCount);
        //最大值：二十万
        this.clearDbTableErrorCount = clearDbErrorCount>DB_ERROR_MAX_COUNT?DB_ERROR_MAX_COUNT:clearDbErrorCount;
    }

    /**
     * Clamps into 512 to 2048 KB, then applies the result globally: 4096 is stored as 2048 and 100
     * as 512.
     */
    public void setCursorWindowSize(int cursorWindowSize) {
        cursorWindowSize = Math.max(CURSOR_WINDOW_MIN_SIZE, cursorWindowSize);
        this.cursorWindowSize = cursorWindowSize>CURSOR_WINDOW_DEFAULT_SIZE?CURSOR_WINDOW_DEFAULT_SIZE:cursorWindowSize;
        changeCursorWindowSize(this.cursorWindowSize);
    }

    /**
     * Takes megabytes and stores bytes within 5 MB to 50 MB: 40 becomes 41943040, 0 becomes
     * 5242880, 100 becomes 52428800. The multiply is done in long, so a large input such as 4096
     * is capped instead of wrapping around as an int.
     */
    public void setDbFileSize(int dbFileSize) {
        //最小不能少于5MB
        dbFileSize = (int) Math.min(DB_FILE_MAX_SIZE, Math.max(DB_FILE_MIN_SIZE, dbFileSize*1024L*1024));
        //最大不能大于50MB
        this.dbFileSize = dbFileSize>DB_FILE_MAX_SIZE?DB_FILE_MAX_SIZE:dbFileSize;
    }


    /**
     * Clamps into 50 to 8000 entries.
     */
    public void setNormalCacheQueueSize(int cacheQueueSize) {
        cacheQueueSize = Math.max(NORMAL_CACHE_QUEUE_MIN_SIZE, cacheQueueSize);
        this.normalCacheQueueSize = cacheQueueSize>NORMAL_CACHE_QUEUE_MAX_SIZE?NORMAL_CACHE_QUEUE_MAX_SIZE:cacheQueueSize;
    }

    /**
     * Clamps into 0 to 1000; negative input becomes 0.
     */
    public void setQuickCacheSize(int cacheQueueSize) {
        cacheQueueSize = Math.max(QUICK_CACHE_QUEUE_MIN_SIZE, cacheQueueSize);
        this.quickCacheQueueSize = cacheQueueSize>QUICK_CACHE_QUEUE_MAX_SIZE?QUICK_CACHE_QUEUE_MAX_SIZE:cacheQueueSize;
    }

    /**
     * Clamps into 0 to 2000.
     */
    public void setQuickCacheTime(int quickCacheTime) {
        quickCacheTime = Math.max(QUICK_CACHE_MIN_TIME, quickCacheTime);
        this.quickCacheUploadTime = quickCacheTime>QUICK_CACHE_MAX_TIME?QUICK_CACHE_MAX_TIME:quickCacheTime;
    }

    /**
     * 设置sdk每次对外批量发送应用事件的数量
     */
    public void setUploadBatchSize(int uploadBatchSize) {
        // Clamps into 100 to 500: 50 becomes 100 and 800 becomes 500.
        uploadBatchSize = Math.max(BATCH_UPLOAD_DEFAULT_SIZE, uploadBatchSize);
        this.uploadBatchSize = uploadBatchSize>BATCH_UPLOAD_MAX_SIZE?BATCH_UPLOAD_MAX_SIZE:uploadBatchSize;
    }

    /**
     * Clamps into 1 to 20.
     */
    public void setUploadBuffSize(int buffSize) {
        buffSize = Math.max(BUFFER_MIN_SIZE, buffSize);
        this.uploadBuffSize = buffSize>BUFFER_MAX_SIZE?BUFFER_MAX_SIZE:buffSize;
    }

    /**
     * Clamps into 5 to 20; 3 becomes 5.
     */
    public void setUploadBuffTime(int buffTime) {
        //最小不能少于5s
        buffTime = Math.max(BUFFER_DEFAULT_TIME, buffTime);
        //最大不能大于20s
        this.uploadBuffTime = buffTime>BUFFER_MAX_TIME?BUFFER_MAX_TIME:buffTime;
    }

    @Override
    public String toString() {
        return "TrackerConfig{" +
                "uploadBuffSize=" + uploadBuffSize +
                ", uploadBuffTime=" + uploadBuffTime +
                ", uploadBatchSize=" + uploadBatchSize +
                ", clearDbTableErrorCount=" + clearDbTableErrorCount +
                ", cursorWindowSize=" + cursorWindowSize +
                ", normalCacheQueueSize=" + normalCacheQueueSize +
                ", dbFileSize=" + dbFileSize +
                ", quickCacheUploadTime=" + quickCacheUploadTime +
                ", quickCacheQueueSize=" + quickCacheQueueSize +
                '}';
    }
}
