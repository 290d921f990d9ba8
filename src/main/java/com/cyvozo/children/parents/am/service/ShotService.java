package com.cyvozo.children.parents.am.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.cyvozo.children.parents.am.event.ShotEvent;
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter;
import com.cyvozo.lib_common.util.EventBusUtils;

/**
 * The foreground service a screen capture needs from Android 10 on: takes the screenshot into the
 * given path and posts a {@link ShotEvent} with the caller's code (1 online help, 2 teacher's
 * request), then stops.
 */
public class ShotService extends Service {

    private static final String CHANNEL_ID = "screen_shot";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, notification());
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String path = intent.getStringExtra("path");
        int code = intent.getIntExtra("code", 0);
        Intent data = intent.getParcelableExtra("data");
        Shotter shotter = new Shotter(this, data);
        shotter.setLocalUrl(path);
        shotter.startScreenShot(() -> {
            EventBusUtils.postEvent(new ShotEvent(code));
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private Notification notification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screenshot", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_camera).setContentTitle("Screenshot").build();
    }
}
