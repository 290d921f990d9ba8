// Stand-in for the Alibaba Cloud HTTPDNS SDK (not on Maven Central): HttpDns.getService hands out one
// service per account that resolves through the system resolver in the background and caches the answers,
// so every host still reaches whatever the system (or a test's resolver setting) maps it to.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpDns {

    private static final Map<String, HttpDnsService> SERVICES = new ConcurrentHashMap<>();

    private HttpDns() {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICES.computeIfAbsent(String.valueOf(accountId), id -> new SystemResolvingService());
    }

    static final class SystemResolvingService implements HttpDnsService {

        private final Map<String, String> cache = new ConcurrentHashMap<>();
        private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "httpdns-standin");
            t.setDaemon(true);
            return t;
        });
        private boolean httpsEnabled;

        @Override
        public String getIpByHostAsync(String host) {
            if (host == null || host.isEmpty()) {
                return null;
            }
            String ip = cache.get(host);
            if (ip == null) {
                resolveLater(host);
            }
            return ip;
        }

        @Override
        public void setHTTPSRequestEnabled(boolean enabled) {
            httpsEnabled = enabled;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            if (hosts == null) {
                return;
            }
            for (String host : hosts) {
                if (host != null && !host.trim().isEmpty()) {
                    resolveLater(host.trim());
                }
            }
        }

        private void resolveLater(String host) {
            if (pending.putIfAbsent(host, Boolean.TRUE) != null) {
                return;
            }
            executor.execute(() -> {
                try {
                    cache.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (Exception ignored) {
                    // unknown host: callers fall back to the system resolver themselves
                } finally {
                    pending.remove(host);
                }
            });
        }
    }
}
