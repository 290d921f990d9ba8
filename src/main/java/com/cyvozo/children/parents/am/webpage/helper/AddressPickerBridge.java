/*
 * Keeps the address last sent to an H5 page and pushes it into a web view as JSON through a
 * JavaScript call. The constructor seeds the cached address from the launching intent's "bean"
 * extra. pushAddressToWeb then sends the given address, falls back to the cached one when given
 * null, or clears the cache when the given address reports isNull. Both the script call and
 * closing the activity go through webView.post, so they run on the view's message queue.
 */
package com.cyvozo.children.parents.am.webpage.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.zenvevio.lib.zml.BridgeWebView;

import java.io.Serializable;

public class AddressPickerBridge {

    private WebPageActivity activity;
    private BridgeWebView webView;
    /**
     * 缓存最近一次传给H5的地址
     */
    private AddressItemBean selectedAddress;
    public static final String KEY_IS_RETURN_ADDRESS = "isReturnAddress";

    public AddressPickerBridge(BridgeWebView webView, WebPageActivity activity) {
        this.webView = webView;
        this.activity = activity;

        Intent intent = activity.getIntent();
        if (intent != null) {
            Serializable bean = intent.getSerializableExtra("bean");
            if (bean != null) {
                // The extra must be an AddressItemBean, because any other Serializable makes this
                // cast throw.
                selectedAddress = (AddressItemBean) bean;
            }
        }
    }

    /**
     * 把地址传给H5页面
     */
    public void pushAddressToWeb(AddressItemBean event) {

        //event 特点 1 null 2 empty 3 有值
        if (event != null && TextUtils.isEmpty(event.getAppVersion())) {
            // Only a non-null address without an app version gets the current version name filled
            // in, before it is cached or serialized.
            event.setAppVersion(AppInfoUtils.getVersionName(BaseApplication.getAppContext()));
        }
        if (webView != null) {
            // Stays empty when there is no usable address, so the page receives
            // javascript:appGoH5Address('').
            String address = "";
            if (event == null) {
                event = selectedAddress;
            }
            if (event != null && !event.isNull()) {
                // A non-empty address replaces the cache, while an address reporting isNull clears
                // it, so the next null push sends an empty string.
                selectedAddress = event;
                address = new Gson().toJson(event);
            } else if (event != null && event.isNull()) {
                selectedAddress = null;
            }
            String finalAddress = address;
            String url = String.format("javascript:appGoH5Address('%s')", finalAddress);
            webView.post(() -> runJavascript(url));
        }
    }

    /**
     * 拿到缓存的地址
     */
    private void pushCachedAddress() {
        // The sticky event may be null, and then the cached address is sent again.
        pushAddressToWeb(EventBusUtils.getStickyEvent(AddressItemBean.class));
    }

    private void runJavascript(String js) {
        webView.loadUrl(js);
    }

    public void postCloseActivity() {
        if (webView != null) {
            webView.post(this::closeActivity);
        }
    }

    private void closeActivity() {
        // Uses the web view's context rather than the activity field, so the view must have been
        // created with a WebPageActivity context.
        WebPageActivity activity = (WebPageActivity) webView.getContext();
        activity.goBackOrHome();

    }

}
