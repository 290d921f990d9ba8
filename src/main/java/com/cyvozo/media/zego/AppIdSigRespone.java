/*
 * Holds the appId and appSign pair, with cost and code, that ZMZegoUtils.writeAppIdSigToLocal
 * copies into cached entries; toString feeds its log line.
 */
package com.cyvozo.media.zego;

class AppIdSigRespone {
    public String appId = null;
    public String appSign = null;//字段名是appSign,不是appSig
    public int cost = -1;
    public int code = 0;
    @Override
    public String toString() {
        return "AppIdSigRespone{" +
                "appId='" + appId + '\'' +
                ", appSign='" + appSign + '\'' +
                ", cost=" + cost +
                ", code=" + code +
                '}';
    }
}
