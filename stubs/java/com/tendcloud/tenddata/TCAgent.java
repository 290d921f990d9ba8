// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata, shipped only from the vendor's
// site). It sends nothing: it records the init it was given and each event and page it was told
// about, so callers and tests can read them back.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCAgent {
    public static boolean LOG_ON;

    /** One recorded call: kind ("event", "pageStart", "pageEnd"), id, label and values. */
    public static class Record {
        public final String kind, id, label;
        public final Map<String, Object> values;

        Record(String kind, String id, String label, Map<?, ?> values) {
            this.kind = kind;
            this.id = id;
            this.label = label;
            this.values = new HashMap<>();
            if (values != null) {
                for (Map.Entry<?, ?> e : values.entrySet()) this.values.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    private static volatile String appId, channel;
    private static volatile boolean reportUncaughtExceptions;
    private static final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean enable) {
        reportUncaughtExceptions = enable;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> values) {
        records.add(new Record("event", eventId, label, values));
    }

    public static void onPageStart(Context context, String pageName) {
        records.add(new Record("pageStart", pageName, null, null));
    }

    public static void onPageEnd(Context context, String pageName) {
        records.add(new Record("pageEnd", pageName, null, null));
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isReportUncaughtExceptions() {
        return reportUncaughtExceptions;
    }

    public static List<Record> getRecords() {
        return new ArrayList<>(records);
    }
}
