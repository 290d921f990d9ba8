package com.cyvozo.children.parents.am.modules.video.course.onlinehelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a screenshot into a local file. The screen capture the permission result allows is a
 * device: here the screen is read from the activity's own views (a blank screen-sized picture when
 * there is no activity), which is what a capture of the app's window gives.
 */
public class Shotter {

    /** Told on the main thread when the file is written (or could not be). */
    public interface OnShotListener {
        void onFinish();
    }

    private final Context context;
    private final Intent data;
    private String localUrl;

    public Shotter(Context context, Intent data) {
        this.context = context;
        this.data = data;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void startScreenShot(OnShotListener listener) {
        Bitmap bitmap = capture();
        new Thread(() -> {
            save(bitmap);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onFinish();
            });
        }).start();
    }

    private Bitmap capture() {
        if (context instanceof Activity) {
            View root = ((Activity) context).getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                return bitmap;
            }
        }
        Bitmap blank = Bitmap.createBitmap(Math.max(ScreenUtils.getScreenWidth(context), 1), Math.max(ScreenUtils.getScreenHeight(context), 1), Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        return blank;
    }

    private void save(Bitmap bitmap) {
        if (localUrl == null) return;
        File file = new File(localUrl);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
