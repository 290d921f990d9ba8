package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A courseware as the classroom loads it: content is its page url (the part before '#' is the
 * base url), params the extra query of a locally kept game, couresewareHfiveId the game id sent to
 * the page. A game's manifest and SDK come with the bean or, when it carries none, from zmgDetail.
 */
public class ZmlBean implements Parcelable {
    private String coursewareId;
    private String name;
    private String content;
    private String params;
    private String couresewareHfiveId;
    private String zmlJsonUrl;
    private String coursewareTypeStr;
    private String hy;
    private ManiFest manifestContent;
    private SdkInfo sdkInfo;
    private ZmgDetail zmgDetail;

    public ZmlBean() {
    }

    protected ZmlBean(Parcel in) {
        coursewareId = in.readString();
        name = in.readString();
        content = in.readString();
        params = in.readString();
        couresewareHfiveId = in.readString();
        zmlJsonUrl = in.readString();
        coursewareTypeStr = in.readString();
        hy = in.readString();
        manifestContent = (ManiFest) in.readSerializable();
        sdkInfo = (SdkInfo) in.readSerializable();
        zmgDetail = (ZmgDetail) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coursewareId);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(params);
        dest.writeString(couresewareHfiveId);
        dest.writeString(zmlJsonUrl);
        dest.writeString(coursewareTypeStr);
        dest.writeString(hy);
        dest.writeSerializable(manifestContent);
        dest.writeSerializable(sdkInfo);
        dest.writeSerializable(zmgDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZmlBean> CREATOR = new Creator<ZmlBean>() {
        @Override
        public ZmlBean createFromParcel(Parcel in) {
            return new ZmlBean(in);
        }

        @Override
        public ZmlBean[] newArray(int size) {
            return new ZmlBean[size];
        }
    };

    /**
     * The game courseware to keep locally, built from the manifest: gameId, url, version and videos
     * from it, trId and name from this bean. Null when there is no manifest.
     */
    public GameCoursewareBean toGameBean() {
        ManiFest manifest = getManifestContent();
        if (manifest == null) {
            return null;
        }
        GameCoursewareBean bean = new GameCoursewareBean();
        bean.setGameId(manifest.getId());
        bean.setTrId(coursewareId);
        bean.setName(name);
        bean.setUrl(manifest.getUrl());
        bean.setVersion(manifest.getVersion());
        bean.setVideos(manifest.getVideos());
        bean.sdkInfo = getSdkInfo();
        return bean;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The recorded lessons' name for the courseware's name. */
    public void setCoursewareName(String coursewareName) {
        this.name = coursewareName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCouresewareHfiveId() {
        return couresewareHfiveId;
    }

    public void setCouresewareHfiveId(String couresewareHfiveId) {
        this.couresewareHfiveId = couresewareHfiveId;
    }

    public String getZmlJsonUrl() {
        return zmlJsonUrl;
    }

    public void setZmlJsonUrl(String zmlJsonUrl) {
        this.zmlJsonUrl = zmlJsonUrl;
    }

    public String getCoursewareTypeStr() {
        return coursewareTypeStr;
    }

    public void setCoursewareTypeStr(String coursewareTypeStr) {
        this.coursewareTypeStr = coursewareTypeStr;
    }

    public String getHy() {
        return hy;
    }

    public void setHy(String hy) {
        this.hy = hy;
    }

    public ManiFest getManifestContent() {
        if (manifestContent == null && zmgDetail != null) {
            return zmgDetail.getManifestContent();
        }
        return manifestContent;
    }

    public void setManifestContent(ManiFest manifestContent) {
        this.manifestContent = manifestContent;
    }

    public SdkInfo getSdkInfo() {
        if (sdkInfo == null && zmgDetail != null) {
            return zmgDetail.getSdkInfo();
        }
        return sdkInfo;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public ZmgDetail getZmgDetail() {
        return zmgDetail;
    }

    public void setZmgDetail(ZmgDetail zmgDetail) {
        this.zmgDetail = zmgDetail;
    }
}
