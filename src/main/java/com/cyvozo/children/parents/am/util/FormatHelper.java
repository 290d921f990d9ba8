package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonObject;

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
        JsonObject jsonObject = new JsonObject();
        JsonObject dataObj = new JsonObject();
        JsonObject extInfo = new JsonObject();
        jsonObject.addProperty("code", "0000");
        jsonObject.addProperty("message", "成功");
        dataObj.addProperty("userName", UserInfoHelper.getCurrentUser().getName()); //userName
        dataObj.addProperty("userId", UserInfoHelper.getCurrentUser().getParentUserId()); //user_id
        dataObj.addProperty("userFlag", "");
        extInfo.addProperty("mobileNo", UserInfoHelper.getCurrentUser().getParentMobile());
        extInfo.addProperty("encode", tmallSignBen.getEncode());
        extInfo.addProperty("signature", tmallSignBen.getSignature());
        extInfo.addProperty("signatureMethod", tmallSignBen.getSignatureMethod());
        extInfo.addProperty("time", tmallSignBen.getTime());
        dataObj.add("extInfo", extInfo);
        jsonObject.add("data", dataObj);
        return jsonObject.toString();
    }

    public String readAssetText(Context context, String assetPath) {
        BufferedReader reader = null;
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
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
