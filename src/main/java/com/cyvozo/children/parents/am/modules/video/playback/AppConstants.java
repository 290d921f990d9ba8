/*
 * Holds shared constants for the playback module: a log tag prefix, two storage base URLs, local
 * cache directory paths and the HttpDns account id. Its static initializer runs once, on first use
 * of the class, and sets up HttpDns with HTTPS resolution and pre-resolves the hosts of the image
 * URL and both base URLs. The compiler inlines the literal String and boolean constants, so
 * reading them does not run that initializer, while reading a path field or calling makeLogTag
 * does.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.net.Uri;
import android.os.Environment;

import com.cyvozo.media.base.logcat.Logger;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.lib_common.config.UrlConfig;

import java.util.ArrayList;
import java.util.Arrays;

public final class AppConstants {

    public static final boolean LIFECYCLE = true;

    public static final String TAG = "LessonChat_";

    public static final String getPreUrl = "https://lessons-bucket.storage.example/";
    public static final String getPreUrlHttp = "https://slides-bucket.storage.example/";

    public static final String getSubjectDic = Environment.getExternalStorageDirectory() + "/learnapp/";
    public static final String getSubjectCacheDic = Environment.getExternalStorageDirectory() + "/learnapp/cache/";
    public static final String getAppDataCacheDic = Environment.getDownloadCacheDirectory() + "/learnapp/cache/";

    public static final String ALIYUN_HTTPDNS_ACCOUNTID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * 根据 class 生成 log tag
     *
     * @param clz class
     * @return log tag
     */
    public static String makeLogTag(Class<?> clz) {
        // The prefix is 11 characters, so CoursewareReviewFragment gives a 35-character tag; any
        // tag longer than 50 keeps only its first 50 characters.
        String logTag = TAG + clz.getSimpleName();
        if (logTag.length() > 50) {
            logTag = logTag.substring(0, 50);
        }
        return logTag;
    }

    static {
        Logger.d("AppConstants","httpdns.setPreResolveHosts");
        // Needs the application component to be ready at this point, because its context is handed
        // to HttpDns.
        HttpDnsService httpdns = HttpDns.getService(ZmChildParentsApplication.getAppComponent().getContext(),ALIYUN_HTTPDNS_ACCOUNTID);
        httpdns.setHTTPSRequestEnabled(true);
        String[] hostArray = {
                hostOf(UrlConfig.getImageUrl()),
                hostOf(getPreUrlHttp),
                hostOf(getPreUrl)
        };
        ArrayList<String> hostList = new ArrayList<String>(Arrays.asList(hostArray));
        httpdns.setPreResolveHosts(hostList);
    }

    private static String hostOf(String url) {
        // Falls back to the input itself when Uri finds no host, such as a string without a
        // scheme, so the pre-resolve list never gets a null entry.
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

}
