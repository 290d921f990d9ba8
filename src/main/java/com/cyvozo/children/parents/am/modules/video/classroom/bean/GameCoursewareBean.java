package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/**
 * A game courseware to keep locally: gameId and version name its files, trId is the courseware id,
 * url its zip, videos the files it plays, sdkInfo the game SDK it needs (null when none).
 */
public class GameCoursewareBean {
    private String gameId;
    private String trId;
    private String name;
    private String url;
    private String version;
    private List<ManiFest.VideosBean> videos;
    public SdkInfo sdkInfo;

    public GameCoursewareBean() {
    }

    public GameCoursewareBean(String gameId, String version) {
        this.gameId = gameId;
        this.version = version;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTrId() {
        return trId;
    }

    public void setTrId(String trId) {
        this.trId = trId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ManiFest.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ManiFest.VideosBean> videos) {
        this.videos = videos;
    }
}
