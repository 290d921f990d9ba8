package com.zenvevio.lib.zml;

/**
 * Answer to a bridge message, handed back to the side that sent it.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
