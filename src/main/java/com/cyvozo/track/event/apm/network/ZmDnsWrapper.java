/*
 * Measures DNS lookup time for an OkHttpClient and stores it in an ApmNetworkEvent. wrapper uses
 * reflection to swap the client's resolver for a ZmDnsWrapper around the existing one, or just
 * retargets an existing wrapper. lookup then times the wrapped resolver, or the system resolver
 * when none is wrapped.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * 移动端DNS域名解析工具类
 */
public class ZmDnsWrapper implements Dns {

    private static final String TAG = "ZmDnsWrapper";
    private Dns mDnsWrapper;
    private ApmNetworkEvent mApmNetwork;

    public static void wrapper(OkHttpClient client, ApmNetworkEvent apmNetwork) {
        if (client == null) {
            return;
        }

        try {
            // Each client holds one wrapper and one current event. A later wrapper call overwrites
            // the event, and the last call wins. The private "dns" field is written directly, and
            // a failure here is only printed.
            if (!(client.dns() instanceof ZmDnsWrapper)) {
                Field field = OkHttpClient.class.getDeclaredField("dns");
                field.setAccessible(true);
                field.set(client, new ZmDnsWrapper(client.dns(), apmNetwork));
            } else {
                ((ZmDnsWrapper) client.dns()).setApmNetwork(apmNetwork);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            Log.d(TAG, "lookup: hostname = " + hostname);

            long start = System.currentTimeMillis();

            List<InetAddress> result;
            if (mDnsWrapper != null) {
                result = mDnsWrapper.lookup(hostname);
            } else {
                result = Dns.SYSTEM.lookup(hostname);
            }

            // The lookup time in milliseconds is narrowed to int and written into whichever event
            // is current at that moment.
            int cost = (int) (System.currentTimeMillis() - start);
            mApmNetwork.setDnsTime(cost);

            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If the wrapped lookup fails, or no event is set, the host is resolved again by the
        // system resolver. An UnknownHostException from that call reaches the caller.
        return Dns.SYSTEM.lookup(hostname);
    }

    /**
     * 设置apm
     * @param apmNetwork
     */
    public void setApmNetwork(ApmNetworkEvent apmNetwork) {
        this.mApmNetwork = apmNetwork;
    }

    /**
     * 创建dns包装类
     * @param dns okhttp的dns
     * @param apmNetworkEvent apm网路请求事件实体
     */
    public ZmDnsWrapper(Dns dns, ApmNetworkEvent apmNetworkEvent) {
        this.mDnsWrapper = dns;
        this.mApmNetwork = apmNetworkEvent;
    }

    public ZmDnsWrapper() {

    }
}
