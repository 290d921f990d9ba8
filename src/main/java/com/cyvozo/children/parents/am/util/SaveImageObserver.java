/*
 * Default observer for image saving: logs the emitted file path, shows a short toast on completion
 * or error, and keeps no disposable.
 */
package com.cyvozo.children.parents.am.util;

import com.orhanobut.logger.Logger;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class SaveImageObserver implements Observer<String> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(String s) {
        Logger.e("图片保存相册的地址＝＝＝＝"+s);
    }

    @Override
    public void onComplete() {
        ToastUtils.showShort("保存成功");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("保存失败");
    }
}
