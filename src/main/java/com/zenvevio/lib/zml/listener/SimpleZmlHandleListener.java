package com.zenvevio.lib.zml.listener;

import com.zenvevio.lib.zml.OnZmlHandleListener;

import org.json.JSONObject;

/**
 * OnZmlHandleListener that ignores every message; screens override the ones they need.
 */
public class SimpleZmlHandleListener implements OnZmlHandleListener {
    @Override
    public void dataReady() {
    }

    @Override
    public void allReady() {
    }

    @Override
    public void getHistory(String data) {
    }

    @Override
    public void customHandle(String data) {
    }

    @Override
    public void questionOperation(JSONObject data) {
    }

    @Override
    public void getTotalPage(int totalPage) {
    }

    /** The courseware's page info (data.totalPages, data.pageNum). */
    public void gamePages(JSONObject data) {
    }
}
