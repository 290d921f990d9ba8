package com.cyvozo.media.base.net;

import com.cyvozo.media.base.utils.ZMMd5Util;

public class MD5Helper {
    public String MD5_32(String text, String charset) {
        return ZMMd5Util.MD5_32(text, charset);
    }
}
