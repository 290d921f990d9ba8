// Stand-in for Aliyun HTTPDNS's service (com.alibaba.sdk.android.httpdns, not served). Like the
// real one, getIpByHostAsync answers from its cache at once and resolves a missing host in the
// background, so the first ask for a host returns null; the system resolver does the lookups.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private final String accountId;
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private final Map<String, Boolean> resolving = new ConcurrentHashMap<>();
    private final ExecutorService resolver = Executors.newSingleThreadExecutor();
    private volatile boolean httpsRequestEnabled;

    HttpDnsService(String accountId) {
        this.accountId = accountId;
    }

    public void setHTTPSRequestEnabled(boolean enabled) {
        httpsRequestEnabled = enabled;
    }

    public boolean isHTTPSRequestEnabled() {
        return httpsRequestEnabled;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        if (hosts == null) return;
        for (String host : hosts) resolveLater(host);
    }

    public String getIpByHostAsync(String host) {
        if (host == null) return null;
        String ip = cache.get(host);
        if (ip == null) resolveLater(host);
        return ip;
    }

    private void resolveLater(final String host) {
        if (host == null || resolving.putIfAbsent(host, Boolean.TRUE) != null) return;
        resolver.execute(() -> {
            try {
                cache.put(host, InetAddress.getByName(host).getHostAddress());
            } catch (Exception ignored) {
                // unknown host: stays unresolved, the caller falls back to system DNS
            } finally {
                resolving.remove(host);
            }
        });
    }
}
