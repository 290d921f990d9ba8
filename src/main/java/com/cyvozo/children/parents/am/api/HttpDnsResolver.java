/*
 * Resolves host names through the HttpDns service, both as an OkHttp Dns and by rewriting URLs so
 * their host becomes an IP. Until init runs, httpDnsService stays null, so getIpByHost returns
 * null, URLs pass through unchanged and lookup falls back to the system DNS. lookup first tries
 * hostIpCache, which putIp and cacheIpFromUrl fill, but only while the static cacheEnabled flag is
 * true. It then asks the service, and finally falls back to the system DNS, reporting the mapping
 * or the failure when a user is logged in. toGlideUrl keeps the original host in a "host" header
 * so requests sent to the IP still name it.
 */
package com.cyvozo.children.parents.am.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.bumptech.glide.load.model.GlideUrl;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * httpdns
 *
 */
public class HttpDnsResolver implements Dns {

    public static final String TAG = "d";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object
     * to another thread.
     */
    private static volatile HttpDnsResolver instance;

    /**
     * Null until init; every method that uses it checks for null first.
     */
    private HttpDnsService httpDnsService;
    //请替换成您的 AccountID，这里也可以尝试直接输入 accountID（这里可以是字符串）
    private final String accountId = "YOUR_HTTPDNS_ACCOUNT_ID";
    /**
     * Host to dotted IP, written only by putIp and read only by lookup.
     */
    private ConcurrentHashMap<String, String> hostIpCache = new ConcurrentHashMap<>();
    /**
     * Static and false by default; while false, lookup skips hostIpCache entirely.
     */
    public static boolean cacheEnabled;
    /**
     * The argument is an IP literal from the cache or the service, so getAllByName only parses it
     * and yields a one-element list.
     */
    private List<InetAddress> toInetAddresses(String ip) throws UnknownHostException {
        // 将IP封装成 InetAddress 列表返回
        return Arrays.asList(InetAddress.getAllByName(ip));
    }

    /**
     * Objects built here do not share state with the one getInstance returns; each has its own
     * cache and service.
     */
    public HttpDnsResolver() {

    }

    public static HttpDnsResolver getInstance() {
        if (instance == null) {
            synchronized (HttpDnsResolver.class) {
                if (instance == null) {
                    instance = new HttpDnsResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 将Ip掉换到url里
     * @param url
     * @param host
     * @return
     */
    private String replaceHostWithIp(String url, String host) {
        String ip = getIpByHost(host);
        return !TextUtils.isEmpty(ip) ? url.replaceFirst(host, ip) : url;
    }

    public void cacheIpFromUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String host = new URL(url).getHost();
            String ip = host.indexOf(".") < 0 ? "" : host.substring(0, host.indexOf("."));
            if (!TextUtils.isEmpty(ip)) {
                putIp(host, ip.replaceAll("-", "."));
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; nothing is cached.
            e.printStackTrace();
        }

    }

    public void putIp(String host, String ip) {
        hostIpCache.put(host, ip);
    }

    /**
     * 入参 imageUrl可以使用url
     * @param imageUrl
     * @return
     */
    @Nullable
    public GlideUrl toGlideUrl(String imageUrl) {

        // Stays "" if the URL cannot be parsed.
        String host = "";
        try {
            host = new URL(imageUrl).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replacedUrl = replaceHostWithIp(imageUrl, host);
        // Final copy, because the lambda below cannot capture the reassigned host.
        final String hostForHeader = host;
        // Glide asks this factory for headers, so every request to the rewritten URL carries the
        // original host.
        return new GlideUrl(replacedUrl, () -> {
            Map<String, String> map = new HashMap<>();
            map.put("host", hostForHeader);
            return map;
        });
    }

    /**
     * Same rewrite as toGlideUrl, without a header; parse errors are dropped silently and the URL
     * comes back unchanged.
     */
    public String resolveUrl(String zmlUrl) {

        String host = "";
        try {
            host = new URL(zmlUrl).getHost();
        } catch (Exception ignored) {
        }

        return replaceHostWithIp(zmlUrl, host);
    }

    /**
     * 通过 HttpDns 获取域名对应的IP，未初始化时返回null
     * @param host 需要解析域名
     * @return IP
     */
    public String getIpByHost(String host) {
        if (httpDnsService == null) {
            return null;
        }

        // The result can be null or empty when no answer is ready, so callers test it with
        // TextUtils.isEmpty.
        return httpDnsService.getIpByHostAsync(host);
    }

    /**
     * 初始化
     * @param application
     */
    public void init(@NonNull Context application) {
        // The application context is taken so the service does not keep the Context that was
        // passed in.
        httpDnsService = HttpDns.getService(application.getApplicationContext(), accountId);
        httpDnsService.setHTTPSRequestEnabled(true);
        ArrayList<String> preResolveHosts = new ArrayList<>(Arrays.asList(
               "image.site-a.example",
               "chat-slides.storage.example",
               "chat-lessons.storage.example",
               "client-gateway.site-b.example",
               "chat.site-b.example",
               "main.site-b.example",
               "app-gateway.site-a.example",
               "appapi.site-b.example",
               "pad-vip-h5.site-c.example",
               "kids-h5.site-d.example",
               "rs.interactive.site-b.example",
               "observer-ward.site-a.example",
               "web-data.site-a.example",
               "chat-lessons.storage.example",
               "interactive.site-b.example",
               "audiovideo.site-a.example",
               "a-app-gateway.site-b.example",
               "chat.site-b.example",
               "upload.site-b.example",
               "appapi.site-b.example",
               "alt-kids-h5.site-d.example",
               "editor-online.site-b.example",
               "web-data.site-b.example",
               "image.site-b.example",
               "courseware.site-b.example",
               "rs-interactive.site-b.example",
               "kids-app-gateway.site-b.example",
               "pro-i.site-b.example",
               "user-behavior-log.site-b.example",
               "pc-chat.site-b.example",
               "preteacher.site-b.example",
               "ws-kids.site-e.example",
               "app-gateway.site-b.example"
        ));
        // Asks the service to resolve these hosts ahead of use, so later lookups can find an
        // answer ready.
        httpDnsService.setPreResolveHosts(preResolveHosts);
    }

    // 要解析的域名
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // 未初始化HttpDNS时，降级为系统默认的DNS解析
        if (httpDnsService == null) {
            return Dns.SYSTEM.lookup(hostname);
        }

        // 使用自己的缓存
        if (!hostIpCache.isEmpty()&& cacheEnabled) {
            // A cache hit returns at once, with no service call and no report.
            String ip = hostIpCache.get(hostname);
            if (!TextUtils.isEmpty(ip)) {
                return toInetAddresses(ip);
            }
        }

        String ip = httpDnsService.getIpByHostAsync(hostname);
        if (!TextUtils.isEmpty(ip)) {
            // The mapping is reported only for logged-in users.
            if (UserInfoHelper.isLoggedIn()) {
                EventReporter.httpDNSMap(hostname, ip);
            }
            return toInetAddresses(ip);
        }

        // 如果HttpDns 解析失败则降级到系统DNS解析
        if (UserInfoHelper.isLoggedIn()) {
            EventReporter.httpDNSMap(hostname, "httpDns resolve failed,degrade by system");
        }
        // Reached when the service had no IP yet, so the request still resolves.
        return Dns.SYSTEM.lookup(hostname);
    }
}
