package com.cyvozo.media.base.net;

/**
 * Answer of the log upload token endpoint: temporary OSS credentials and where to put the file.
 */
public class RespLogUpload {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String endpoint;
        public String bucket;
        public String fileKey;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;

        @Override
        public String toString() {
            return "Data{endpoint=" + endpoint + ", bucket=" + bucket + ", fileKey=" + fileKey + "}";
        }
    }

    /**
     * Short form for the tracking log; the credentials are left out.
     */
    public String toLog() {
        return "code=" + code + ",message=" + message + ",bucket=" + (data == null ? null : data.bucket)
                + ",fileKey=" + (data == null ? null : data.fileKey);
    }

    @Override
    public String toString() {
        return "RespLogUpload{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
