package com.cyvozo.inf.logan;

/**
 * One log line waiting to be written.
 */
class LogRecord {
    int logType;
    String tag;
    String content;
    int level;
    int priority;
    String time;
    int extra;
    String ext1;
    String ext2;
    String ext3;
    String ext4;
    boolean isMainThread;
    long threadId;
    String threadName;

    boolean isValid() {
        return content != null && content.length() > 0;
    }

    /** The line as stored: one JSON object. */
    String toLine() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("type", logType);
            obj.put("tag", tag);
            obj.put("content", content);
            obj.put("level", level);
            obj.put("priority", priority);
            obj.put("time", time);
            obj.put("extra", extra);
            obj.put("ext1", ext1);
            obj.put("ext2", ext2);
            obj.put("ext3", ext3);
            obj.put("ext4", ext4);
            obj.put("main", isMainThread);
            obj.put("threadId", threadId);
            obj.put("threadName", threadName);
        } catch (org.json.JSONException e) {
            // values are plain
        }
        return obj.toString();
    }
}
