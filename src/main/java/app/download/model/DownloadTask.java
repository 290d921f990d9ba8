/*
 * Holds one download as a mutable record: its identity (task id, file path, URL), display data, a
 * status code, progress and per-item extras, all read and written through plain accessors.
 * WhiteboardLoader keys each task by its file path. It copies the repository's status and progress
 * into the task, then sets the status as download events arrive.
 */
package app.download.model;

import java.util.ArrayList;

public class DownloadTask {
    /**
     * Every field is transient, so Java serialization, or any serializer that honors the modifier,
     * skips all of this state.
     */
    private transient String category;

    private transient String taskId;
    /**
     * bindTask uses this value both as the callback uid and as the id for the repository lookup,
     * so two tasks with the same path are treated as the same download.
     */
    private transient String filePath; //以文件路径为唯一
    private transient String downloadUrl;
    private transient String title;
    /**
     * WhiteboardLoader compares this code against the raw values 4, 8, 16, 32 and 128 and against
     * the DownloadConstants bits, so any code set here has to fit that scheme.
     */
    private transient int status;
    private transient float progress;

    private transient long timestamp;

    private transient boolean completed;
    private transient boolean paused;
    private transient int errorCode;

    private transient String type;
    private transient int priority;
    private transient ArrayList<String> pages;
    private transient String fileName;
    /**
     * checkTaskState treats 1 to 4 as the normal range; any other value, including the default 0,
     * marks the task completed and paused.
     */
    private transient int slideCount;

    /**
     * This is the only setter that returns this, so it can begin a chain. The wrapped callback in
     * WhiteboardLoader calls it on every progress event and passes the event's file path.
     */
    public DownloadTask setCategory(String three_category) {
        this.category = three_category;
        return this;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public int getSlideCount() {
        return slideCount;
    }

    /**
     * Returns the list stored by setPages, not a copy, and null until setPages has been called.
     */
    public ArrayList<String> getPages() {
        return pages;
    }

    public int getPriority() {
        return priority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFileName() {
        return fileName;
    }

    public float getProgress() {
        return progress;
    }

    public String getCategory() {
        return category;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSlideCount(int slideCount) {
        this.slideCount = slideCount;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes show through getPages.
     */
    public void setPages(ArrayList<String> pages) {
        this.pages = pages;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
