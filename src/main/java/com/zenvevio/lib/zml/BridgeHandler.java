package com.zenvevio.lib.zml;

/**
 * Native handler of a message the page sends under a handler name.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
