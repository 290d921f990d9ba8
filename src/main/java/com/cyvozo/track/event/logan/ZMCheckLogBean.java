/*
 * Gson model for the log-back check response that ZMLoganManager polls: a status code and, when
 * the server wants an upload, a Data payload naming the day and business ID to send. The manager
 * treats a null or "0" code as nothing to do, and otherwise reads pullDate and bizId from Data.
 * extension and message are typed as Object, so Gson fills them with whatever JSON shape arrives,
 * such as maps, lists, strings or numbers.
 */
package com.cyvozo.track.event.logan;

import com.google.gson.annotations.SerializedName;

public class ZMCheckLogBean {

    /**
     * Kept as a string because ZMLoganManager compares it with "0"; a missing key leaves it null,
     * which the manager handles the same way as "0".
     */
    @SerializedName(value = "code")
    private String code;
    @SerializedName(value = "data")
    private Data data;
    @SerializedName(value = "extension")
    private Object extension;
    @SerializedName(value = "message")
    private Object message;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public Object getExtension() {
        return extension;
    }

    public Object getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ZMCheckLogBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", extension=" + extension +
                ", message=" + message +
                '}';
    }

    /**
     * Details of what the server asks for; ZMLoganManager uses pullDate and bizId from it.
     */
    public static class Data {

        @SerializedName(value = "id")
        private String id;
        /**
         * Epoch milliseconds; ZMLoganManager turns it into a yyyy-MM-dd day string using the
         * device's default time zone.
         */
        @SerializedName(value = "pullDate")
        private long pullDate;
        @SerializedName(value = "appId")
        private String appId;
        @SerializedName(value = "deviceId")
        private String deviceId;
        @SerializedName(value = "type")
        private String type;
        /**
         * Arrives as a string; ZMLoganManager parses it to an int and falls back to -1 when it is
         * empty or not a number.
         */
        @SerializedName(value = "bizId")
        private String bizId;

        public String getAppId() {
            return appId;
        }

        public String getBizId() {
            return bizId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getId() {
            return id;
        }

        public long getPullDate() {
            return pullDate;
        }

        public String getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPullDate(long pullDate) {
            this.pullDate = pullDate;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Data{" +
                "id='" + id + '\'' +
                ", pullDate=" + pullDate +
                ", appId='" + appId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", type='" + type + '\'' +
                ", bizId='" + bizId + '\'' +
                '}';
        }
    }
}
