/*
 * Turns a media channel's name into the fully qualified name of an engine class and builds that
 * class by reflection, so the engine implementations are referenced here only as strings.
 * createEngine maps eight names, falls back to the agora engine when the name is missing, and
 * calls a constructor taking (Context, ZMMediaChannel). The deprecated createEngineConfig maps
 * four names to config classes, fetches each through a static getInstance method and initialises
 * it with the Application. Both methods log each caught reflection failure and return null instead
 * of throwing, so callers must check the result.
 */
package com.cyvozo.media;

import android.app.Application;
import android.content.Context;

import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaEngineConfig;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaProcessor;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 引擎工厂
 * 用于通过反射动态加载各通道引擎
 */
class ZMMediaFactory {

    private static final L.Tag TAG = new L.Tag("ZMMediaFactory");

    /**
     * 创建引擎
     */
    protected static ZMMediaProcessor createEngine(Context context, ZMMediaChannel channel) {
        ZMMediaProcessor mMediaProcessor;
        String channelName = channel.getChannelName();
        // A missing name is only logged here; the next branch still picks the agora engine for it,
        // so an unset name is not an error by itself.
        if (StringUtils.isNull(channelName)) {
            L.e(TAG, "createEngine your channel name is null, pls check it (use agora as default)");
        }
        // Stays empty for any name not matched below, such as "Agora" (the comparisons are
        // case-sensitive) or "tencent"; Class.forName("") then throws ClassNotFoundException,
        // which is logged, and null is returned.
        String engine = "";
        if (StringUtils.isNull(channelName) || "agora".equals(channelName)) {
            engine = "com.cyvozo.media.agora.ZMMediaProcessByAgora";
        } else if ("tencent1".equals(channelName)) {
            engine = "com.cyvozo.media.tencent.ZMMediaProcessByTencent";
        } else if ("talkcloud".equals(channelName)) {
            engine = "com.cyvozo.media.talkcloud.ZMMediaProcessByTalkcloud";
        } else if ("zmrtc".equals(channelName)) {
            engine = "com.cyvozo.media.zmrtc.ZMMediaProcessByZmrtc";
        } else if ("zego".equals(channelName)) {
            engine = "com.cyvozo.media.zego.ZMMediaProcessByZego";
        } else if ("tencent2".equals(channelName)) {
            engine = "com.cyvozo.media.tencent_v2.ZMMediaProcessByTencentV2";
        } else if ("huawei".equals(channelName)) {
            engine = "com.cyvozo.media.huawei.ZMMediaProcessByHuaWei";
        } else if ("zoom".equals(channelName)) {
            engine = "com.cyvozo.media.zoom.ZMMediaProcessByZoom";
        }
        String mZMMediaProcessor_contexts = engine;
        mMediaProcessor = null;
        try {
            L.i(TAG, "createEngine SDK ZMMediaProcessor Engine=" + channelName + " ,ClassName=" + mZMMediaProcessor_contexts);
            // getConstructor finds only a public constructor with exactly the parameters (Context,
            // ZMMediaChannel), so a missing or non-public one raises NoSuchMethodException; an
            // exception thrown inside that constructor arrives wrapped in
            // InvocationTargetException.
            mMediaProcessor = (ZMMediaProcessor) Class.forName(mZMMediaProcessor_contexts).getConstructor(Context.class, ZMMediaChannel.class).newInstance(context, channel);
            L.i(TAG, "createEngine SDK ZMMediaProcessor success");
        } catch (ClassNotFoundException e) {
            L.printStackTrace(TAG, new Throwable("createEngine ClassNotFoundException engine=" + mZMMediaProcessor_contexts, e));
        } catch (InstantiationException e) {
            L.printStackTrace(TAG, new Throwable("createEngine InstantiationException engine=" + mZMMediaProcessor_contexts, e));
        } catch (InvocationTargetException e) {
            L.printStackTrace(TAG, new Throwable("createEngine InvocationTargetException engine=" + mZMMediaProcessor_contexts, e));
        } catch (NoSuchMethodException e) {
            L.printStackTrace(TAG, new Throwable("createEngine NoSuchMethodException engine=" + mZMMediaProcessor_contexts, e));
        } catch (IllegalAccessException e) {
            L.printStackTrace(TAG, new Throwable("createEngine IllegalAccessException engine=" + mZMMediaProcessor_contexts, e));
        }

        return mMediaProcessor;
    }

    /**
     * 初始化
     */
    @Deprecated
    protected static ZMMediaEngineConfig createEngineConfig(Application application, ZMMediaChannel channel) {
        ZMMediaEngineConfig engineConfig = null;
        String channelName = channel.getChannelName();
        // Unlike createEngine there is no agora fallback: a missing name returns null at once.
        if (StringUtils.isNull(channelName)) {
            return engineConfig;
        }
        String engine = "";
        if ("agora".equals(channelName)) {
            engine = "com.cyvozo.media.agora.ZMMediaEngineConfigOfAgora";
        } else if ("tencent1".equals(channelName) && !ZMMediaHelper.isX86CPU()) {
            // x86 CPU 下不初始化腾讯
            engine = "com.cyvozo.media.tencent.ZMMediaEngineConfigOfTencent";
        } else if ("talkcloud".equals(channelName)) {
            engine = "com.cyvozo.media.talkcloud.ZMMediaEngineConfigOfTalkcloud";
        } else if ("zmrtc".equals(channelName)) {
            engine = "com.cyvozo.media.zmrtc.ZMMediaEngineConfigOfZmrtc";
        }
        String mZMMediaEngineConfig_contexts = engine;
        // Channels not mapped above, such as zego, huawei or zoom, and tencent1 on an x86 CPU,
        // leave the name empty and reach this check before any class is loaded.
        if (StringUtils.isNull(mZMMediaEngineConfig_contexts)) {
            return engineConfig;
        }
        try {
            L.i(TAG, "mediaEngineInit SDK ZMMediaEngineConfig ClassName=" + mZMMediaEngineConfig_contexts);
            // getInstance is looked up as a public no-argument method and invoked with a null
            // receiver, so it must be static; the returned singleton is then initialised with the
            // Application before it is handed back.
            engineConfig = (ZMMediaEngineConfig) Class.forName(mZMMediaEngineConfig_contexts).getMethod("getInstance").invoke(null);
            engineConfig.init(application);
            L.i(TAG, "mediaEngineInit SDK ZMMediaEngineConfig success");
        } catch (ClassNotFoundException e) {
            L.printStackTrace(TAG, new Throwable("mediaEngineInit ClassNotFoundException className=" + mZMMediaEngineConfig_contexts, e));
        } catch (InvocationTargetException e) {
            L.printStackTrace(TAG, new Throwable("mediaEngineInit InvocationTargetException className=" + mZMMediaEngineConfig_contexts, e));
        } catch (IllegalAccessException e) {
            L.printStackTrace(TAG, new Throwable("mediaEngineInit IllegalAccessException className=" + mZMMediaEngineConfig_contexts, e));
        } catch (NoSuchMethodException e) {
            L.printStackTrace(TAG, new Throwable("mediaEngineInit NoSuchMethodException className=" + mZMMediaEngineConfig_contexts, e));
        }
        return engineConfig;
    }

}
