package com.cyvozo.media.base.net;

public interface ZMMediaConfigListener {
    void onSuccess(String value);

    void onFailure(String msg);
}
