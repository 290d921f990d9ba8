/*
 * Holds request headers in a ConcurrentHashMap that callers read and change through this store;
 * getHeaders hands out the live map, so later puts and removals show through it until setHeaders
 * swaps in another map.
 */
package com.cyvozo.lib_common.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class HeaderStore {
    private ConcurrentHashMap<String, String> headers;

    public HeaderStore() {
        headers = new ConcurrentHashMap<>();
    }

    public void clear() {
        headers.clear();
    }

    public void removeHeader(@Nullable String key) {
        if (key != null) {
            headers.remove(key);
        }
    }

    public ConcurrentHashMap<String, String> getHeaders() {
        return headers;
    }

    /** The headers sent with each request (the live map, as getHeaders gives it). */
    public ConcurrentHashMap<String, String> getRequestHeader() {
        return headers;
    }

    public void removeHeaderByKey(String key) {
        if (null != headers && headers.size() >= 0) {
            headers.remove(key);
        }
    }

    public void putHeader(
            @NonNull String key,
            @NonNull String value) {
        if (null != key) {
            if (key.length() >= 0) {
                if (null != value) {
                    // ConcurrentHashMap rejects null keys and values, so a null value is skipped
                    // instead of stored.
                    headers.put(key, value);
                }
            }
        }
    }

    public void setHeaders(@NonNull ConcurrentHashMap<String, String> headers) {
        if (null != headers) {
            if (headers.size() >= 0) {
                // Replaces the map reference itself; maps taken earlier from getHeaders keep
                // pointing at the old one.
                this.headers = headers;
            }
        }

    }

}
