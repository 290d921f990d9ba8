/*
 * Requests runtime permissions through RxPermissions and reports the outcome through three
 * overridable hooks plus an optional callback.
 */
package app.download.whiteboard;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldetec.download.DownLoadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 权限请求类
 */

public class PermissionRequester {

    /**
     * Only an AppCompatActivity that has not been destroyed gets a prompt; any other context, or a
     * destroyed activity, calls error() at once without subscribing.
     */
    public void request(Context context, final DownLoadManager.PermissionCallBack callBack, final String... permissions) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.isDestroyed()) {
                error();
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions
                    .request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // RxPermissions emits true here only when every requested permission
                            // is granted. On true, download(), the callback's granted() and
                            // granted() run in that order. A denial or a stream error runs error()
                            // alone, and the callback is not told.
                            if (aBoolean) {
                                download();
                                if (callBack != null)
                                    callBack.granted();
                                granted();
                            } else
                                error();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            error();
                        }
                    });

        } else {
            error();
        }
    }

    /**
     * These three hooks are empty; a subclass overrides them to act on each outcome.
     */
    public void download() {

    }

    public void granted() {

    }

    public void error() {

    }
}
