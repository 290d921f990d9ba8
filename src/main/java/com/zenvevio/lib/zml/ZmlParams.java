package com.zenvevio.lib.zml;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the courseware player is given once it is ready: the user, all users, the lesson, the page
 * data url, the courseware type and the tracking info.
 */
public class ZmlParams {
    private final JSONObject userInfo;
    private final JSONArray allUserInfo;
    private final JSONObject lessonInfo;
    private final String dataUrl;
    private final String type;
    private final JSONObject trackInfo;

    private ZmlParams(Builder b) {
        userInfo = b.userInfo;
        allUserInfo = b.allUser;
        lessonInfo = b.lessonInfo;
        dataUrl = b.dataUrl;
        type = b.type;
        trackInfo = b.trackInfo;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public JSONArray getAllUserInfo() {
        return allUserInfo;
    }

    public JSONObject getLessonInfo() {
        return lessonInfo;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getType() {
        return type;
    }

    public JSONObject getTrackInfo() {
        return trackInfo;
    }

    public static class Builder {
        private JSONObject userInfo;
        private JSONArray allUser;
        private JSONObject lessonInfo;
        private String dataUrl;
        private String type;
        private JSONObject trackInfo;

        public Builder setUserInfo(JSONObject userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setAllUser(JSONArray allUser) {
            this.allUser = allUser;
            return this;
        }

        public Builder setLessonInfo(JSONObject lessonInfo) {
            this.lessonInfo = lessonInfo;
            return this;
        }

        public Builder setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTrackInfo(JSONObject trackInfo) {
            this.trackInfo = trackInfo;
            return this;
        }

        public ZmlParams build() {
            return new ZmlParams(this);
        }
    }
}
