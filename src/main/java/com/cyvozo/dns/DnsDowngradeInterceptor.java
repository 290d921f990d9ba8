/*
 * Retries a failed HTTP call once on a backup host when the first attempt fails with an unknown
 * host or a socket timeout. intercept runs the request and, on failure, checks these in order: the
 * options hold a base URL, the request is not to that base URL, the error type, connectivity for
 * timeouts, and the switches and host pairs in the config held by DnsAgent. Only if all of them
 * pass does it swap the host through downgradeDomain, call proceed a second time and report the
 * outcome through trackDowngradeEvent.
 */
package com.cyvozo.dns;

import android.text.TextUtils;

import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsDowngradeInterceptor implements Interceptor {
    private static final String TAG = "DnsDowngradeInterceptor";
    private static final String ERROR_UNKNOWN_HOST = "UnknownHost";
    private static final String ERROR_SOCKET_TIMEOUT = "SocketTimeout";

    /**
     * Walks the pairs in order and returns the backup of the first pair whose main host equals the
     * given host exactly. With no match it returns the input host, which the caller treats as no
     * backup. For example, a.example with pairs x.example to y.example and a.example to b.example
     * yields b.example.
     */
    private String downgradeDomain(String mainHostname, List<DnsApolloConfig.DomainBackupsBean> domainBackups) {
        String backupHostname = mainHostname;
        DnsLog.log(TAG, "domainDowngrade: mainHostname = " + mainHostname);

        for (DnsApolloConfig.DomainBackupsBean bean: domainBackups) {
            DnsLog.log(TAG, "domainDowngrade: main = " + bean.getMainHost()
                    + ", backup = " + bean.getBackupHost());

            if (mainHostname.equals(bean.getMainHost())) {
                backupHostname = bean.getBackupHost();
                DnsLog.log(TAG, "domainDowngrade: mainHostname = " + mainHostname
                        + ", backupHostname = " + backupHostname);
                break;
            }
        }

        DnsLog.log(TAG, "domainDowngrade: backupHostname = " + backupHostname);
        return backupHostname;
    }

    private void trackDowngradeEvent(String url, String downgradeUrl, int downgradeCode,
                                     String errorType) {
        // No event is sent when the tracker has no device id.
        if (TextUtils.isEmpty(ZMTrackerConfig.getInstance().trackDeviceId())) {
            return;
        }
        DnsLog.log(TAG, "trackEvent, ZMTracker event.");

        HashMap<String, String> properties = new HashMap<>();
        properties.put("dns_version", BuildConfig.VERSION_NAME);
        properties.put("requestUrl", url);
        properties.put("downgrade_requestUrl", downgradeUrl);
        // Holds the status code of the backup attempt, whatever it is, so an error status is still
        // reported as a completed downgrade.
        properties.put("downgrade_code", String.valueOf(downgradeCode));
        properties.put("error_type", errorType);
        ZMTrackAgent.onEvent("dns-downgrade", properties);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            DnsLog.log(TAG, "intercept, realChain, request.url = " + request.url());
            response = chain.proceed(request);
            DnsLog.log(TAG, "intercept: response.code = " + response.code());
        } catch (Exception e) {
            if (TextUtils.isEmpty(DnsOptions.getInstance().getBaseUrl())) {
                DnsLog.log(TAG, "intercept: not init.");
                throw e;
            }
            // A request whose URL contains the config base URL is never redirected, so the config
            // fetch itself is not retried on a backup host.
            if (request.url().toString().contains(DnsOptions.getInstance().getBaseUrl())) {
                DnsLog.log(TAG, "intercept: it's itself.");
                throw e;
            }

            if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
                DnsLog.log(TAG, "intercept: UnknownHostException|SocketTimeoutException, "
                        + "request.url = " + request.url() + ", headers: " + request.headers());
            } else {
                e.printStackTrace();
                throw e;
            }

            // A timeout while offline would fail on any host, so no retry is made.
            if ((e instanceof SocketTimeoutException) && !NetworkHelper.isNetworkConnected()) {
                DnsLog.log(TAG, "intercept: SocketTimeoutException, network is not connected");
                throw e;
            }

            final DnsApolloConfig dnsApolloConfig = DnsAgent.getInstance().getDnsApolloConfig();
            if (dnsApolloConfig == null) {
                DnsLog.log(TAG, "intercept: UnknownHostException|SocketTimeoutException, config is null");
                throw e;
            } else if (!dnsApolloConfig.getDnsEnable()) {
                DnsLog.log(TAG, "intercept: UnknownHostException|SocketTimeoutException, dns backup not enable.");
                throw e;
            }

            String errorType = ERROR_UNKNOWN_HOST;
            if (e instanceof SocketTimeoutException) {
                if (!dnsApolloConfig.getSocketTimeoutEnable()) {
                    DnsLog.log(TAG, "intercept: SocketTimeoutException, socket_timeout_downgrade not enable.");
                    throw e;
                }
                errorType = ERROR_SOCKET_TIMEOUT;
            }

            final List<DnsApolloConfig.DomainBackupsBean> domainBackups =
                    dnsApolloConfig.getDomainBackups();
            if (domainBackups == null || domainBackups.size() < 1) {
                DnsLog.log(TAG, "intercept: " + errorType + ", there are no domain backup name.");
                throw e;
            }

            String mainHostname = request.url().host();
            String backupHostname = downgradeDomain(mainHostname, domainBackups);
            // An empty backup, or one equal to the original host, means no usable pair matched.
            if (TextUtils.isEmpty(backupHostname) || mainHostname.equals(backupHostname)) {
                DnsLog.log(TAG, "intercept: intercept: " + errorType
                        + ", backup hostname never use, return.");
                throw e;
            }

            DnsLog.log(TAG, "intercept: " + errorType + ", mainHostname = " + mainHostname
                    + ", backupHostname = " + backupHostname);
            // Only the host changes; scheme, port, path and query stay, and request.newBuilder
            // keeps method, headers and body.
            HttpUrl backupUrl = request.url().newBuilder().host(backupHostname).build();
            Request backupRequest = request.newBuilder().url(backupUrl).build();
            DnsLog.log(TAG, "intercept: " + errorType
                    + ", backupUrl.url = " + backupRequest.url()
                    + ", headers: " + backupRequest.headers());

            DnsLog.log(TAG, "intercept: " + errorType + ", backup hostname retry...");
            // If this second attempt throws, the exception propagates and no event is tracked.
            response = chain.proceed(backupRequest);
            int responseCode = response.code();
            DnsLog.log(TAG, "intercept: " + errorType + ", backup hostname retry, "
                    + "response.code = " + responseCode);

            trackDowngradeEvent(request.url().toString(), backupUrl.toString(), responseCode, errorType);
        }
        return response;
    }
}
