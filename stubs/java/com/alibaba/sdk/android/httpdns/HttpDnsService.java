// Stand-in for the Alibaba Cloud HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not on Maven Central):
// the service interface, with the members this app calls.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    /** The IP of host if one is known; otherwise starts resolving it and returns null. */
    String getIpByHostAsync(String host);

    void setHTTPSRequestEnabled(boolean enabled);

    /** Resolves these hosts ahead of their first use. */
    void setPreResolveHosts(ArrayList<String> hosts);
}
