/*
 * Holds the process-wide settings that the DNS code reads: the Android context, the config key
 * derived from the app id, the base URL chosen by environment, the app version and key sent with
 * requests, an optional OkHttpClient, the debug flag and the default-config provider. Setters
 * return this so they can be chained, while init sets the context and key in one call. DnsAgent
 * treats a null context as "not initialised", so init must be called before any config is
 * requested.
 */
package com.cyvozo.dns;

import android.content.Context;

import okhttp3.OkHttpClient;

public class DnsOptions {

    public static DnsOptions getInstance() {
        return DnsOptions.InstanceHolder.INSTANCE;
    }

    private String configKey;
    private String appId;
    /**
     * Stays null until setEnvironment is called; no environment is picked by default.
     */
    private String baseUrl;
    private String appVersion = "1.0";
    private String appKey = "123456";
    private OkHttpClient httpClient;

    public static final int ENV_TEST = 0;
    public static final int ENV_UAT = 1;
    public static final int ENV_PROD = 2;

    public static final String URL_TEST = "https://config-test.example/setting/";
    public static final String URL_UAT = "https://config-uat.example/setting/";
    public static final String URL_PROD = "https://config.example/setting/";

    private boolean debug = false;

    private Context context;

    private DefaultConfigProvider configProvider;

    /**
     * Supplies built-in config JSON; DnsAgent parses it only when no saved file is usable.
     */
    public interface DefaultConfigProvider {
        String getConfigJson();
    }

    /**
     * Any value other than the three ENV_ constants falls back to the test URL. For example,
     * setEnvironment(7) selects URL_TEST.
     */
    private void selectBaseUrl(int env) {
        if (env == ENV_TEST) {
            baseUrl = URL_TEST;
        } else if (env == ENV_UAT) {
            baseUrl = URL_UAT;
        } else if (env == ENV_PROD) {
            baseUrl = URL_PROD;
        } else {
            baseUrl = URL_TEST;
        }
    }

    public DnsOptions setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public DnsOptions setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public DnsOptions setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public DnsOptions setEnvironment(int env) {
        selectBaseUrl(env);
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getConfigKey() {
        return configKey;
    }

    public Context getContext() {
        return context;
    }

    public DefaultConfigProvider getConfigProvider() {
        return configProvider;
    }

    public String getAppKey() {
        return appKey;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * @param context 使用application的context
     * @param appId   appId，用来生成配置的key
     */
    public void init(Context context, String appId) {
        // The application context is stored rather than the one passed in, so an Activity is not
        // held by this singleton.
        this.context = context.getApplicationContext();
        this.appId = appId;
        // The key is derived from the app id; for example, appId "demo" gives "dns_config_demo".
        this.configKey = "dns_config_" + appId;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public DnsOptions setConfigProvider(DefaultConfigProvider provider) {
        this.configProvider = provider;
        return this;
    }

    public DnsOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    private DnsOptions() {
    }

    private static class InstanceHolder {
        private static final DnsOptions INSTANCE = new DnsOptions();
    }
}
