package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

/**
 * H5课件刷新接口
 */
public interface ICwReload {

    /**
     * 刷新课件
     */
    void reloadCW();

}
