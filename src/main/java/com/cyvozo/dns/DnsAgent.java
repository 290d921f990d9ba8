/*
 * Supplies the DNS configuration, preferring a copy parsed from a JSON file in the app's files
 * directory and falling back to JSON from the registered DefaultConfigProvider. getDnsApolloConfig
 * is the entry point: the first call fills mConfig from disk or the default, and every call made
 * before a fetch has succeeded also starts an asynchronous Retrofit fetch. The Retrofit callback
 * swaps the fetched config into mConfig and writes it back to the same file, so a later cold start
 * reads it first. mStatus lets only one fetch run at a time, and a success ends all further
 * fetching for this singleton.
 */
package com.cyvozo.dns;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

/**
 * 远程配置拉取
 *
 * 拉取到的配置保存在本地文件，本地没有配置时使用 app 内置的默认配置。
 */
class DnsAgent {

    private static final String TAG = "ZMDnsAgent";
    /**
     * Name of the file under getFilesDir(); loadConfigFile reads it and saveConfigFile overwrites
     * it.
     */
    private static final String CONFIG_FILE_NAME = "dns.config";
    // 未拉取配置
    private static final int STATUS_IDLE = 0;
    // 拉取配置中
    private static final int STATUS_REQUESTING = 1;
    // 拉取配置成功
    private static final int STATUS_SUCCESS = 2;

    // 拉取配置状态
    private AtomicInteger mStatus = new AtomicInteger(STATUS_IDLE);
    // 配置
    private DnsApolloConfig mConfig;

    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * without explicit locking.
     */
    static DnsAgent getInstance() {
        return DnsAgent.InstanceHolder.INSTANCE;
    }

    /**
     * 从本地文件读取dns配置
     */
    private DnsApolloConfig loadConfigFile() {
        DnsLog.log(TAG, "loadConfigFile: ");

        File file = new File(DnsOptions.getInstance().getContext().getFilesDir(), CONFIG_FILE_NAME);
        DnsLog.log(TAG, "loadConfigFile: filepath = " + file.getAbsolutePath());

        String config = FileUtils2.readFile(file);
        DnsLog.log(TAG, "loadConfigFile: config = " + config);

        // A missing or empty file yields null, which makes getDnsApolloConfig fall back to
        // loadDefaultConfig.
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();
        DnsApolloConfig dnsApolloConfig = null;
        // Malformed JSON is swallowed here and also ends as null, which takes the same fallback
        // path.
        try {
            dnsApolloConfig = gson.fromJson(config, DnsApolloConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dnsApolloConfig;
    }

    /**
     * 获取默认配置，app内置的默认配置
     */
    private DnsApolloConfig loadDefaultConfig() {
        DnsLog.log(TAG, "loadDefaultConfig: ");

        DnsOptions.DefaultConfigProvider provider = DnsOptions.getInstance().getConfigProvider();
        // The provider is optional; without it, and with no saved file, getDnsApolloConfig returns
        // null until a fetch succeeds.
        if (provider == null) {
            DnsLog.log(TAG, "loadDefaultConfig: DefaultDnsConfigInterface not set.");
            return null;
        }

        String config = provider.getConfigJson();
        DnsLog.log(TAG, "loadDefaultConfig: config = " + config);

        if (TextUtils.isEmpty(config)) {
            DnsLog.log(TAG, "loadDefaultConfig: config is null.");
            return null;
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();
        DnsApolloConfig dnsApolloConfig = null;
        try {
            dnsApolloConfig = gson.fromJson(config, DnsApolloConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dnsApolloConfig;
    }

    /**
     * 拉取远程配置
     */
    private void requestDnsApolloConfig() {
        // The CAS succeeds only from IDLE, so a second call during a fetch (REQUESTING) or after a
        // success (SUCCESS) returns without sending anything.
        if (!mStatus.compareAndSet(STATUS_IDLE, STATUS_REQUESTING)) {
            return;
        }

        DnsConfigService service = DnsServiceHolder.getInstance().getService();
        // Query values come from DnsOptions; configKey stays null until DnsOptions.init has run.
        retrofit2.Call<DnsApolloConfig> call = service.fetchConfig(DnsOptions.getInstance().getConfigKey(),
            DnsOptions.getInstance().getAppVersion(), DnsOptions.getInstance().getAppKey());
        call.enqueue(new retrofit2.Callback<DnsApolloConfig>() {
            @Override
            public void onResponse(retrofit2.Call<DnsApolloConfig> call, Response<DnsApolloConfig> response) {
                DnsLog.log(TAG, "onResponse: call: " + call.request().url());

                DnsApolloConfig apolloConfig = response.body();
                DnsLog.log(TAG, "onResponse: apolloConfig = " + apolloConfig);
                // Retrofit leaves the body null for unsuccessful HTTP responses. Resetting to IDLE
                // lets the next getDnsApolloConfig call try again.
                if (apolloConfig == null) {
                    DnsLog.log(TAG, "onResponse: apolloConfig is null.");
                    mStatus.set(STATUS_IDLE);
                    return;
                }

                // The round-trip time is only logged and does not affect which config is kept.
                long receivedResponseAtMillis = response.raw().receivedResponseAtMillis();
                long sentRequestAtMillis = response.raw().sentRequestAtMillis();
                long waitTime = (long)((int)(receivedResponseAtMillis - sentRequestAtMillis));
                DnsLog.log(TAG, "requestDnsApolloConfig: waitTime = " + waitTime);

                if (DnsOptions.getInstance().isDebug()) {
                    List<DnsApolloConfig.DomainBackupsBean> jsonList = apolloConfig.getDomainBackups();
                    DnsLog.log(TAG, "requestDnsApolloConfig: dns_enable = " + apolloConfig.getDnsEnable()
                        + ", socket_timeout_enable = " + apolloConfig.getSocketTimeoutEnable()
                        + ", apolloConfig.size = " + jsonList.size());
                    for (DnsApolloConfig.DomainBackupsBean bean : jsonList) {
                        DnsLog.log(TAG, "requestDnsApolloConfig: bean = " + bean);
                    }
                }

                // 更新状态
                if (mConfig == null || !mConfig.equals(apolloConfig)) {
                    // 相同配置不更新
                    saveConfigFile(apolloConfig);
                } else {
                    DnsLog.log(TAG, "requestDnsApolloConfig: The same apollo config.");
                }

                // The fetched object replaces mConfig even when it equals the current one; only
                // the disk write is skipped in that case.
                mConfig = apolloConfig;
                // No shown path resets SUCCESS, so after one good response getDnsApolloConfig
                // never fetches again.
                mStatus.set(STATUS_SUCCESS);
            }

            @Override
            public void onFailure(retrofit2.Call<DnsApolloConfig> call, Throwable t) {
                DnsLog.log(TAG, "onFailure: ");

                // A network or parse failure returns the state to IDLE so a later
                // getDnsApolloConfig retries the fetch.
                mStatus.set(STATUS_IDLE);
            }
        });
    }

    /**
     * 保存dns配置到本地文件
     */
    private void saveConfigFile(DnsApolloConfig config) {
        DnsLog.log(TAG, "saveConfigFile: ");

        if (config == null) {
            return;
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();

        String configJson = null;
        try {
            configJson = gson.toJson(config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is written if serialisation failed or produced no text, which keeps the previous
        // file.
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        File file = new File(DnsOptions.getInstance().getContext().getFilesDir(), CONFIG_FILE_NAME);
        DnsLog.log(TAG, "saveConfigFile: filepath = " + file.getAbsolutePath());
        // Replaces the whole file; the next cold start loads this copy ahead of the built-in
        // default.
        FileUtils2.writeFile(file, configJson);
    }

    /**
     * 获取dns配置
     */
    DnsApolloConfig getDnsApolloConfig() {
        DnsLog.log(TAG, "getDnsApolloConfig: ");

        // DnsOptions.init must run first. Until then this returns null and starts no fetch.
        if (DnsOptions.getInstance().getContext() == null) {
            DnsLog.log(TAG, "getDnsApolloConfig: context is null, ZMDnsConfig is not init.");
            return null;
        }

        // Disk and default are consulted only while mConfig is null, so once a fetch has succeeded
        // the remote copy is served from memory.
        if (mConfig == null) {
            DnsLog.log(TAG, "getDnsApolloConfig: loadConfigFile");
            // 第一次使用，本地配置优先
            mConfig = loadConfigFile();
            if (mConfig == null) {
                DnsLog.log(TAG, "getDnsApolloConfig: loadDefaultConfig");

                mConfig = loadDefaultConfig();
            }
        }

        // 状态不是success，拉取一次
        if (mStatus.get() != STATUS_SUCCESS) {
            // The fetch is asynchronous, so this call still returns the current config; a fetched
            // result shows up only on a later call.
            requestDnsApolloConfig();
        }

        DnsLog.log(TAG, "getDnsApolloConfig: mDnsApolloConfig = " + mConfig);
        return mConfig;
    }

    private DnsAgent() {
    }

    private static class InstanceHolder {
        static final DnsAgent INSTANCE = new DnsAgent();
    }
}
