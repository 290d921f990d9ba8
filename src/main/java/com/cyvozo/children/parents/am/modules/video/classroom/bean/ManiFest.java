package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;
import java.util.List;

/** The manifest of a game courseware: its id, version, zip url, level and the videos it plays. */
public class ManiFest implements Serializable {
    private String id;
    private String version;
    private String url;
    public int level;
    private List<VideosBean> videos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /** A file the game plays, downloaded from url under filename. */
    public static class VideosBean implements Serializable {
        private String url;
        private String filename;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
