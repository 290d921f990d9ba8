// Stand-in for Umeng share-wx (com.umeng.socialize.weixin.view.WXCallbackActivity), not served by Maven Central.
// WeChat itself can't be had: the answer it would send (a BaseResp written with toBundle into the intent's extras)
// is read here without WeChat's signature check, and handed to onResp as the SDK's handleIntent would.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Screen WeChat answers to after a share or sign-in; it closes once the answer is handled. */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null && extras.getInt("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
            onResp(new SendAuth.Resp(extras));
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
