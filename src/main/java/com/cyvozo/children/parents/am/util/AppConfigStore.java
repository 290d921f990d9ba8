package com.cyvozo.children.parents.am.util;

import com.google.gson.Gson;

import com.cyvozo.children.parents.aidl.api.bean.AppConfigBean;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.crypto.StringCodec;

public class AppConfigStore {
    /**
     * 加载App配置
     *
     * @return 返回配置
     */
    public static AppConfigBean loadAppConfig() {
        String appConfigStr = SpHelper.getInstance().getString("app_config");
        AppConfigBean appConfigBean;
        if (!StringUtils2.isEmpty(appConfigStr)) {
            String key = StringCodec.decode(appConfigStr);
            appConfigBean = new Gson().fromJson(key, AppConfigBean.class);
        } else {
            appConfigBean = new AppConfigBean();
        }
        return appConfigBean;
    }

    /**
     * 保存配置
     *
     * @param appConfigBean bean
     */
    public static void saveAppConfig(AppConfigBean appConfigBean) {
        if (appConfigBean == null) return;
        String appConfigStr = new Gson().toJson(appConfigBean);
    String key = StringCodec.encode(appConfigStr);
    SpHelper.getInstance().putString("app_config", key);
  }
}
