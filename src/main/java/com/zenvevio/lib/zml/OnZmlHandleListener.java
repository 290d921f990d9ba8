package com.zenvevio.lib.zml;

import org.json.JSONObject;

/**
 * Messages of the courseware player that the screens act on.
 */
public interface OnZmlHandleListener {
    /** The player has its data. */
    void dataReady();

    /** The player has every setting and shows the first page. */
    void allReady();

    void getHistory(String data);

    /** Any other action, as the raw message. */
    void customHandle(String data);

    void questionOperation(JSONObject data);

    void getTotalPage(int totalPage);
}
