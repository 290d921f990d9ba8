package com.cyvozo.children.parents.am.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.sobot.chat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信小程序工具类
 */
public class WXMiniProgramHelper {
    /**
     * 微信小程序id的键
     */
    public static final String MINI_PROGRAM_ID_KEY = "mini_program_id";
    /**
     * 微信小程序登录页的键
     */
    public static final String MINI_PROGRAM_LOGIN_KEY = "mini_program_login";

    /**
     * Null or empty input returns false; the prefix match is case-sensitive.
     */
    public static boolean isMiniProgramUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("miniProgram://");
    }

    /**
     * 启动小程序
     */
    public static void launchMiniProgram(Context context, String miniProgramId, String loginPath) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // An empty or null miniProgramId falls back to a fixed default id, while loginPath is sent
        // unchanged.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始 id
        req.userName = TextUtils.isEmpty(miniProgramId) ? "YOUR_MINI_PROGRAM_ID" : miniProgramId;
        req.path = loginPath;
        // 可选打开 开发版、体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            ToastUtil.showToast(context, "未安装微信");
        }
    }
}
