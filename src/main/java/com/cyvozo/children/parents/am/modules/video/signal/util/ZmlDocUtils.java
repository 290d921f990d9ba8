/*
 * Maintains JSON arrays of user objects and assembles flat JSON objects through fluent builders.
 * Users are compared by their "mobile" value. Adding appends a user only when no stored entry has
 * the same mobile, and removing copies every entry except matching ones. Reading a list keeps only
 * users whose role is "student" or "teacher". JSON errors are printed, and whatever array or
 * object has been built so far is returned.
 */
package com.cyvozo.children.parents.am.modules.video.signal.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZmlDocUtils {
    /**
     * 添加用户数组
     */
    public static JSONArray addUserArray(JSONArray userArray, JSONObject user) {
        // A null array is replaced by a new empty one, so callers always get a non-null array
        // back.
        if (userArray == null) {
            userArray = new JSONArray();
        }
        if (user == null) {
            return userArray;
        }
        try {
            // The same array object passed in is changed and returned, not a copy.
            for (int i = 0; i < userArray.length(); i++) {
                if (!(userArray.get(i) instanceof JSONObject)) {
                    // If any element is not a JSONObject, the whole array is returned unchanged
                    // and the user is not added, even when that element comes after possible
                    // matches.
                    return userArray;
                }
                JSONObject tmpUser = (JSONObject) userArray.get(i);
                // 用手机号来检查重复
                if (tmpUser.has("mobile") && user.has("mobile")) {
                    // Comparison uses equals on the stored values, so a mobile held as a String
                    // does not match the same digits held as a number.
                    if (tmpUser.get("mobile").equals(user.get("mobile"))) {
                        return userArray;
                    }
                }
            }
            userArray.put(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userArray;
    }

    /**
     * 获取用户数组
     */
    public static JSONArray getUserArray(JSONObject... users) {
        // Keeps the order of the arguments; calling with no arguments gives an empty array.
        JSONArray userArray = new JSONArray();
        if (users == null) {
            return userArray;
        }
        for (JSONObject user : users) {
            try {
                // Role must equal "student" or "teacher" exactly; users with any other role, or
                // with no role, are left out.
                if (user.has("role") && (user.get("role").equals("student") || user.get("role").equals("teacher"))) {
                    userArray.put(user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userArray;
    }

    /**
     * 删除用户数组
     */
    public static JSONArray removeUserArray(JSONArray userArray, String mobile) {
        if (userArray == null) {
            userArray = new JSONArray();
        }
        if (mobile == null) {
            return userArray;
        }
        // Matching entries are left out of this new array, so the input array is not changed on
        // the normal path.
        JSONArray newArray = new JSONArray();
        try {
            for (int i = 0; i < userArray.length(); i++) {
                if (!(userArray.get(i) instanceof JSONObject)) {
                    // On a non-JSONObject element, the original array is returned with nothing
                    // removed, and the partly filled copy is dropped.
                    return userArray;
                }
                JSONObject tmpUser = (JSONObject) userArray.get(i);
                // Every entry with a matching mobile is skipped, not just the first. Because
                // String.equals is used, a mobile stored as a number is never removed.
                if (tmpUser.has("mobile") && mobile.equals(tmpUser.get(("mobile")))) {
                    continue;
                }
                newArray.put(tmpUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newArray;
    }

    /**
     * 用于组装用户信息
     */
    public static class UserInfoBuilder {
        /**
         * Fields start as empty strings, so keys whose setter is never called appear in the result
         * with "" as their value.
         */
        private String id = "";
        private String name = "";
        private String avatar = "";
        private String grade = "";
        private String mobile = "";
        private String role = "";
        private String watchMobile = "";
        private String userId = "";
        private String watchUserId = "";

        /**
         * Each call makes a new object, so one builder can be reused and adjusted between builds.
         * The setters accept null as well. org.json's put removes a key when the value is null, so
         * a field set to null is missing from the result rather than empty.
         */
        public JSONObject build() {
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("id", this.id);
                userInfo.put("name", this.name);
                userInfo.put("avatar", this.avatar);
                userInfo.put("grade", this.grade);
                userInfo.put("mobile", this.mobile);
                userInfo.put("role", this.role);
                userInfo.put("watchMobile", this.watchMobile);
                userInfo.put("userId", this.userId);
                userInfo.put("watchUserId", this.watchUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return userInfo;
        }

        public String getUserId() {
            return userId;
        }

        public String getWatchUserId() {
            return watchUserId;
        }

        /**
         * Setters store their value as given and return this, so calls can be chained before
         * build.
         */
        public UserInfoBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserInfoBuilder setGrade(String grade) {
            this.grade = grade;
            return this;
        }

        public UserInfoBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public UserInfoBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public UserInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UserInfoBuilder setRole(String role) {
            this.role = role;
            return this;
        }

        public UserInfoBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserInfoBuilder setWatchMobile(String watchMobile) {
            this.watchMobile = watchMobile;
            return this;
        }

        public UserInfoBuilder setWatchUserId(String watchUserId) {
            this.watchUserId = watchUserId;
            return this;
        }
    }

    /**
     * 用于组装埋点信息
     */
    public static class TrackInfoBuilder {
        private String appId = "";  //应用标识
        private String appVersion = ""; //应用版本号
        private String deviceId = "";   //移动设备id
        private String userId = ""; //用户id
        private String sessionId = "";  //会话id
        private String lessonUid = "";  //课程ID，课程编号
        private String lessonType = ""; //课程类型
        private String classScale = "";  //班级规模
        private String courseBuType = "";    //课程业务类型
        private String coursewareId = "";   //课件id
        private String coursewareCategory = ""; //课件类型
        private String coursewareBuType = "";   //课件项目类型
        private String coursewareName = "";   //课件名称

        /**
         * Always writes all thirteen keys with string values, because the setters never let a
         * field become null. A field that was never set, or was only given empty values, is
         * written as "".
         */
        public JSONObject build() {
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("appId", this.appId);
                userInfo.put("appVersion", this.appVersion);
                userInfo.put("deviceId", this.deviceId);
                userInfo.put("userId", this.userId);
                userInfo.put("sessionId", this.sessionId);
                userInfo.put("lessonUid", this.lessonUid);
                userInfo.put("lessonType", this.lessonType);
                userInfo.put("classScale", this.classScale);
                userInfo.put("courseBuType", this.courseBuType);
                userInfo.put("coursewareId", this.coursewareId);
                userInfo.put("coursewareCategory", this.coursewareCategory);
                userInfo.put("coursewareBuType", this.coursewareBuType);
                userInfo.put("coursewareName", this.coursewareName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return userInfo;
        }

        /**
         * Null or empty input is ignored, so a field keeps its previous non-empty value; for
         * example, setAppId("x") followed by setAppId("") still builds with "x". Every setter
         * below follows this rule.
         */
        public TrackInfoBuilder setAppId(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return this;
            }
            this.appId = appId;
            return this;
        }

        public TrackInfoBuilder setAppVersion(String appVersion) {
            if (TextUtils.isEmpty(appVersion)) {
                return this;
            }
            this.appVersion = appVersion;
            return this;
        }

        public TrackInfoBuilder setClassScale(String classScale) {
            if (TextUtils.isEmpty(classScale)) {
                return this;
            }
            this.classScale = classScale;
            return this;
        }

        public TrackInfoBuilder setCourseBuType(String courseBuType) {
            if (TextUtils.isEmpty(courseBuType)) {
                return this;
            }
            this.courseBuType = courseBuType;
            return this;
        }

        public TrackInfoBuilder setCoursewareBuType(String coursewareBuType) {
            if (TextUtils.isEmpty(coursewareBuType)) {
                return this;
            }
            this.coursewareBuType = coursewareBuType;
            return this;
        }

        public TrackInfoBuilder setCoursewareCategory(String coursewareCategory) {
            if (TextUtils.isEmpty(coursewareCategory)) {
                return this;
            }
            this.coursewareCategory = coursewareCategory;
            return this;
        }

        public TrackInfoBuilder setCoursewareId(String coursewareId) {
            if (TextUtils.isEmpty(coursewareId)) {
                return this;
            }
            this.coursewareId = coursewareId;
            return this;
        }

        public TrackInfoBuilder setCoursewareName(String coursewareName) {
            if (TextUtils.isEmpty(coursewareName)) {
                return this;
            }
            this.coursewareName = coursewareName;
            return this;
        }

        public TrackInfoBuilder setDeviceId(String deviceId) {
            if (TextUtils.isEmpty(deviceId)) {
                return this;
            }
            this.deviceId = deviceId;
            return this;
        }

        public TrackInfoBuilder setLessonType(String lessonType) {
            if (TextUtils.isEmpty(lessonType)) {
                return this;
            }
            this.lessonType = lessonType;
            return this;
        }

        public TrackInfoBuilder setLessonUid(String lessonUid) {
            if (TextUtils.isEmpty(lessonUid)) {
                return this;
            }
            this.lessonUid = lessonUid;
            return this;
        }

        public TrackInfoBuilder setSessionId(String sessionId) {
            if (TextUtils.isEmpty(sessionId)) {
                return this;
            }
            this.sessionId = sessionId;
            return this;
        }

        public TrackInfoBuilder setUserId(String userId) {
            if (TextUtils.isEmpty(userId)) {
                return this;
            }
            this.userId = userId;
            return this;
        }
    }
}
