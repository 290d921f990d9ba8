/*
 * Saves one bitmap as a JPEG in external storage and emits the file's path, as an RxJava
 * Observable. On subscribe it requests both storage permissions through RxPermissions. Once they
 * are granted, saveBitmap writes the file to a folder named after the app, emits the absolute
 * path, completes, and broadcasts a media-scan intent for the file. The activity is held weakly.
 * Once the write is attempted the bitmap is recycled and cleared, so a later subscription finds it
 * null and emits nothing.
 */
package com.cyvozo.children.parents.am.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SaveBitmapObservable extends Observable<String>{


    private RxPermissions rxPermissions;
    /**
     * A weak reference keeps a pending observable from holding the activity alive; it is checked
     * again at subscribe time.
     */
    WeakReference<FragmentActivity> activityRef;
    private Bitmap bitmap;
    private Disposable disposable;

    public SaveBitmapObservable(FragmentActivity activity , Bitmap bitmap0) {
        activityRef = new WeakReference<>(activity);
        bitmap = bitmap0;
        // RxPermissions is bound to the activity here, so construct this object while the activity
        // is alive.
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        Activity activity = activityRef.get();
        if (activity == null) {
            observer.onError(new RuntimeException("context must not be empty"));
            return;
        }

        // The stored disposable lets dispose() cancel the permission request.
        disposable =  rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(SchedulersHelper.applyMainSchedulers())
                .subscribe(granted -> saveBitmap(activity, observer, granted));


    }

    private void saveBitmap(Activity activity ,Observer observer, Boolean granted) throws Exception{
        //0权限处理
        if (granted) {


            // 首先保存图片
            File appDir = new File(Environment.getExternalStorageDirectory(), activity.getResources().getString(R.string.kids_app_name));
            // The app folder is created on the first save.
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // Named by the current millisecond, so two saves in the same millisecond share a name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            // This return and the null-bitmap return below give the observer no event at all.
            if(file.isDirectory()){

                return;
            }
            if(bitmap == null){
                return;
            }

            FileOutputStream fos  = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // The path and completion go out before the gallery scan broadcast is sent.
                observer.onNext(file.getAbsolutePath());
                observer.onComplete();
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                activity.sendBroadcast(intent);


            } catch (IOException e) {
                // Only I/O failures while opening, compressing or flushing reach onError here.
                observer.onError(e);
            } finally {

                try {
                    // The bitmap passed in is recycled whichever way the write ends, so the caller
                    // must not use it afterwards.
                    if(bitmap != null && !bitmap.isRecycled() ){
                        bitmap.recycle();
                        bitmap = null;
                    }


                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    observer.onError(e);
                }

            }
        } else {
            // A denial only shows a toast; the observer gets no event.
            ToastUtils.showShort(activity.getString(R.string.no_permission_to_work));
        }
    }


    public void dispose(){
        disposable.dispose();
    }
}
