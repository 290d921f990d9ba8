package com.cyvozo.children.parents.am.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A picture taken in a lesson and its upload state (UploadPicActivity): local_path is the
 * local file, url the uploaded path.
 */
@Entity
public class DownloadPicAddress {

    @Id(autoincrement = true)
    public Long id;
    public String lessonId;
    public String url;
    public String local_path;
    public long modify_time;
    public int upload_status;
    public int upload_progress;

    @Generated
    public DownloadPicAddress(Long id, String lessonId, String url, String local_path, long modify_time, int upload_status, int upload_progress) {
        this.id = id;
        this.lessonId = lessonId;
        this.url = url;
        this.local_path = local_path;
        this.modify_time = modify_time;
        this.upload_status = upload_status;
        this.upload_progress = upload_progress;
    }

    @Generated
    public DownloadPicAddress() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocal_path() {
        return this.local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public long getModify_time() {
        return this.modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public int getUpload_status() {
        return this.upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public int getUpload_progress() {
        return this.upload_progress;
    }

    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }
}
