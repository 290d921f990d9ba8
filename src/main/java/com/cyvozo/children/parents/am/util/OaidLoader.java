/*
 * Requests the device OAID through MdidSdkHelper and reports it through OaidCallback; init starts
 * the request with this object as listener, and the result arrives in OnSupport.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidLoader implements IIdentifierListener {

    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    private OaidCallback callback;

    public OaidLoader(OaidCallback cb) {
        callback = cb;
    }

    /**
     * 直接初始化，方式一
     */
    private int initWithMdidSdkHelper(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 直接初始化，方式二
     */
    private int initWithMdidSdk(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // An unsupported device or a missing supplier is reported as an empty string; otherwise
        // the supplier is shut down after reading the OAID and before the callback runs.
        if (_supplier != null && isSupport) {
            String oaid = _supplier.getOAID();
            _supplier.shutDown();
            if (callback != null) callback.onOaidResult(oaid);
        } else {
            if (callback != null) callback.onOaidResult("");
        }
    }

    public void init(Context cxt) {
        System.currentTimeMillis();

        //直接初始化，方式一：MdidSdkHelper方式初始化
        initWithMdidSdkHelper(cxt);

        System.currentTimeMillis();
    }
}
