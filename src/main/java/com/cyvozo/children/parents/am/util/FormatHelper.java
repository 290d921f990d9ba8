package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.AssetManager;

import b.h.g.o;

import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.lib_common.util.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FormatHelper {
    public static String formatStartLabel(long readyTime) {
        return DateUtils.formatWithGmt8(readyTime, DateUtils.dotDateTimeDoubleSpaceFormat) + "开始";
    }

    public static String joinAddress(String province, String city, String sub) {
        StringBuilder sb = new StringBuilder();
        sb.append(province).append(" ").append(city);
        if (sb.length() + sub.length() > 15) {
            sb.append("\n");
        } else {
            sb.append(" ");
        }
        sb.append(sub);
        return sb.toString();
    }


    public static String formatDateLabel(long liveTime, int offsetDays) {
        StringBuilder dateLabel = new StringBuilder();
        dateLabel.append(DateUtils.formatWithGmt8(liveTime, DateUtils.dotDateTimeDoubleSpaceFormat));
        switch (offsetDays) {
            case 0:
                break;
            case 1:
                dateLabel.append("（明天）");
                break;
            default:
                if (offsetDays < 7) {
                    dateLabel.append("（")
                            .append(offsetDays).append("天后）");
                }
                break;
        }
        return dateLabel.toString();
    }

    public static String formatRangeLabel(long liveTime, long liveEndTime, int offsetDays) {
        StringBuilder dateLabel = new StringBuilder();
        dateLabel.append(DateUtils.formatWithGmt8(liveTime, DateUtils.dotDateTimeDoubleSpaceFormat));
        dateLabel.append("开始");
        switch (offsetDays) {
            case 0:
                break;
            case 1:
                dateLabel.append("（明天）");
                break;
            default:
                if (offsetDays < 7) {
                    dateLabel.append("（")
                            .append(offsetDays).append("天后）");
                }
                break;
        }
        return dateLabel.toString();
    }

    public static String formatTimeLabel(long liveTime, int offsetDays) {
        StringBuilder dateLabel = new StringBuilder();
        dateLabel.append(DateUtils.formatWithGmt8(liveTime, DateUtils.dashDateTimeFormat));
        switch (offsetDays) {
            case 0:
                break;
            case 1:
                dateLabel.append("（明天）");
                break;
            default:
                if (offsetDays < 7) {
                    dateLabel.append("（")
                            .append(offsetDays).append("天后）");
                }
                break;
        }
        return dateLabel.toString();
    }

    public static String formatTimeRangeLabel(long liveTime, long liveEndTime, int offsetDays) {
        StringBuilder dateLabel = new StringBuilder();
        dateLabel.append(DateUtils.formatWithGmt8(liveTime, DateUtils.dashDateTimeFormat));
        dateLabel.append("开始");
        switch (offsetDays) {
            case 0:
                break;
            case 1:
                dateLabel.append("（明天）");
                break;
            default:
                if (offsetDays < 7) {
                    dateLabel.append("（")
                            .append(offsetDays).append("天后）");
                }
                break;
        }
        return dateLabel.toString();
    }

    public static String buildSignJson(TmallSignBen tmallSignBen) {
        if (tmallSignBen == null) {
            return "";
        }
        o jsonObject = new o();
        o dataObj = new o();
        o extInfo = new o();
        jsonObject.c0("code", "0000");
        jsonObject.c0("message", "成功");
        dataObj.c0("userName", UserInfoHelper.getCurrentUser().getName()); //userName
        dataObj.b0("userId", UserInfoHelper.getCurrentUser().getParentUserId()); //user_id
        dataObj.c0("userFlag", "");
        extInfo.c0("mobileNo", UserInfoHelper.getCurrentUser().getParentMobile());
        extInfo.c0("encode", tmallSignBen.getEncode());
        extInfo.c0("signature", tmallSignBen.getSignature());
        extInfo.c0("signatureMethod", tmallSignBen.getSignatureMethod());
        extInfo.c0("time", tmallSignBen.getTime());
        dataObj.U("extInfo", extInfo);
        jsonObject.U("data", dataObj);
        return jsonObject.toString();
    }

    public String readAssetText(Context context, String assetPath) {
        BufferedReader reader;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(am.open(assetPath)));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
