// Stand-in for Umeng share (com.umeng.socialize share-core), not served by Maven Central.
package com.umeng.socialize.bean;

/** Share targets. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
