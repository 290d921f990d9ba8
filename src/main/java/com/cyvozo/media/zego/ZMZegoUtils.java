/*
 * Static helpers for the Zego layer. They build the URL of the sign service from an environment
 * host, map a video profile to a 4:3 size, translate SDK network quality to this library's scale,
 * and send tracker events. They also cache ZMAppIdSig entries as JSON in SharedPreferences:
 * writeAppIdSigToLocal reads the list through readAppIdSigFromLocal, updates or appends the entry
 * for one bu and businessType, saves the list through saveAppIdSigToLocal and returns it.
 */
package com.cyvozo.media.zego;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.utils.JsonHelper;
import com.cyvozo.media.base.utils.SDKUtils;
import com.cyvozo.media.base.utils.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class ZMZegoUtils extends SDKUtils {

    private static final L.Tag TAG = new L.Tag("ZMZegoUtils");

    protected static String getAppIdServerAddr(final String env) {
        L.d(TAG,"getAppIdServerAddr serverEnv="+env);
        // Appends a fixed gateway path to the host that ZMMediaConfigStore.getChatHost gives for
        // this environment.
        return ZMMediaConfigStore.getChatHost(env) + "/gateway/zms-channel-judge/v1/get-zego-sign";
    }

    /**
     * Only the five listed strings are recognised, and width is always height times 4/3, so "360"
     * returns 480x360. Any other value, null included, returns null, so callers must check the
     * result.
     */
    protected static Pair<Integer,Integer> getWidthAndHeight(final String profile) {
        L.i(TAG,"getWidthAndHeight videoProfile="+profile);
        if (StringUtils.equals("120",profile)) {//4:3
            return new Pair<>(160,120);
        }
        if (StringUtils.equals("180",profile)) {//4:3
            return new Pair<>(240,180);
        }

        if (StringUtils.equals("240",profile)) {//4:3
            return new Pair<>(320,240);
        }

        if (StringUtils.equals("360",profile)) {//4:3
            return new Pair<>(480,360);
        }

        if (StringUtils.equals("480",profile)) {//4:3
            return new Pair<>(640,480);
        }
        return null;
    }

    protected static Vector<ZMAppIdSig> readAppIdSigFromLocal(final Context context) {
        try {
            L.i(TAG, "readAppIdSigFromLocal...");
            // The preferences file and the key share the same name, and saveAppIdSigToLocal uses
            // both as well.
            SharedPreferences store = context.getSharedPreferences("zego_appId_appSig_symbol", Context.MODE_PRIVATE);
            String json = store.getString("zego_appId_appSig_symbol", "");
            L.i(TAG, "readAppIdSigFromLocal content="+json);
            Vector<ZMAppIdSig> retList = new Vector<>();
            // When nothing is stored, or parsing gives null, the result is an empty list; null is
            // returned only when an exception is caught, which tells writeAppIdSigToLocal that the
            // read failed.
            if (StringUtils.isNull(json)) {
                return retList;
            }
            List<ZMAppIdSig> list = JsonHelper.Companion.toList(json,ZMAppIdSig.class);
            if (null == list) {
                return retList;
            }
            retList.addAll(list);
            L.i(TAG, "readAppIdSigFromLocal size="+list.size());
            return retList;
        } catch (Exception e) {
            L.printStackTrace(TAG,new Throwable("readAppIdSigFromLocal",e));
            return null;
        }
    }

    /**
     * Replaces the whole stored list. apply() writes to disk in the background, so a return of 0
     * means the write was queued, and -1 means serialisation or the edit threw.
     */
    protected static int saveAppIdSigToLocal(final Context context,  final Vector<ZMAppIdSig> appIdSigArr) {
        try {
            L.i(TAG, "saveAppIdSigToLocal...");
            String json = JsonHelper.Companion.toJson(appIdSigArr);
            L.i(TAG, "saveAppIdSigToLocal json="+json);
            SharedPreferences store = context.getSharedPreferences("zego_appId_appSig_symbol", Context.MODE_PRIVATE);
            store.edit().putString("zego_appId_appSig_symbol",json).apply();
            return 0;
        } catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    protected static Vector<ZMAppIdSig> writeAppIdSigToLocal(final Context context, final String bu, final String businessType, final AppIdSigRespone appIdSigRespone) {
        L.i(TAG, "writeAppIdSigToLocal bu="+bu+" ,businessType="+businessType+" ,appIdSigRespone="+appIdSigRespone.toString());
        Vector<ZMAppIdSig> appIdSigArr = readAppIdSigFromLocal(context);
        // When the read fails, a new list holding only this entry is saved, which replaces
        // whatever was stored before.
        if (null == appIdSigArr) {
            L.i(TAG, "writeAppIdSigToLocal appIdSigArr is null");
            Vector<ZMAppIdSig> zmAppIdSigs = new Vector<>();
            ZMAppIdSig appIdSig = new ZMAppIdSig();
            appIdSig.bu = bu;
            appIdSig.businessType = businessType;
            appIdSig.appId = appIdSigRespone.appId;
            appIdSig.appSig = appIdSigRespone.appSign;
            zmAppIdSigs.add(appIdSig);
            saveAppIdSigToLocal(context,zmAppIdSigs);
            return zmAppIdSigs;
        }
        boolean isNewBuBusinessType = true;
        Iterator<ZMAppIdSig> it = appIdSigArr.iterator();
        // Skips null entries and stops at the first entry whose bu and businessType both match.
        while (it.hasNext()) {
            ZMAppIdSig appIdSig = it.next();
            if (null != appIdSig) {
                if (StringUtils.equals(appIdSig.bu,bu) && StringUtils.equals(appIdSig.businessType,businessType)) {
                    isNewBuBusinessType = false;
                    if (!appIdSig.sigEquals(appIdSigRespone)) {
                        appIdSig.appId = appIdSigRespone.appId;
                        appIdSig.appSig = appIdSigRespone.appSign;
                        // The list saved here is the one that was read, now holding the changed
                        // entry.
                        saveAppIdSigToLocal(context,appIdSigArr);
                    }
                    break;
                }
            }
        }
        L.i(TAG, "writeAppIdSigToLocal isNewBuBusinessType="+isNewBuBusinessType);
        // The new entry goes into a copy of the list that was read, and that copy is what gets
        // saved and returned.
        if (isNewBuBusinessType) {
            Vector<ZMAppIdSig> zmAppIdSigs = new Vector<>();
            zmAppIdSigs.addAll(appIdSigArr);

            ZMAppIdSig appIdSig = new ZMAppIdSig();
            appIdSig.bu = bu;
            appIdSig.businessType = businessType;
            appIdSig.appId = appIdSigRespone.appId;
            appIdSig.appSig = appIdSigRespone.appSign;
            zmAppIdSigs.add(appIdSig);
            L.i(TAG, "writeAppIdSigToLocal add new ZMAppIdSig="+appIdSig.toString());
            saveAppIdSigToLocal(context,zmAppIdSigs);
            return zmAppIdSigs;
        }
        // When a match was found, the list that was read is returned, with any change already
        // applied to it.
        return appIdSigArr;
    }

    protected static int translateNetQuality(int zegoNetQuality) {
        // 未知的网络质量按3处理
        int signaleQuality = 3;
        // The SDK values 3, 2, 1 and 0 become 5, 4, 2 and 1; for example 2 returns 4. No known
        // input produces 3.
        switch (zegoNetQuality) {
            case 3:
                signaleQuality = 5;
                break;
            case 2:
                signaleQuality = 4;
                break;
            case 1:
                signaleQuality = 2;
                break;
            case 0:
                signaleQuality = 1;
                break;
        }
        return signaleQuality;
    }

    protected static void sendBuriedPoint(final ZMMediaTrackerEvent event, final String bu,final String businessType,final String method) {
        // Sends the method name under the key "Msg", next to bu and businessType.
        ZMMediaTracker.trackByParam(event,
                new Pair<>("bu",bu),
                new Pair<>("businessType",businessType),
                new Pair<>("Msg",method));

    }
}
