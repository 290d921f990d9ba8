/*
 * Handles WeChat SDK responses: an auth response carrying a code is posted on the event bus as a
 * WeChatCodeEvent and the activity closes, while other responses go to the parent callback
 * handling.
 */
package com.cyvozo.children.parents.am.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.cyvozo.children.parents.am.event.WeChatCodeEvent;
import com.cyvozo.lib_common.util.EventBusUtils;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
            // With no code, nothing is posted, but the activity still finishes.
            if (code != null) {
                // 登录
                EventBusUtils.postEvent(new WeChatCodeEvent(code, false));
            }
            // 用完回收
            finish();
        } else {
            super.onResp(baseResp);
        }
    }
}
