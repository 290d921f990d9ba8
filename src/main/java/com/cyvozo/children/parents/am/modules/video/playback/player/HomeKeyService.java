package com.cyvozo.children.parents.am.modules.video.playback.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Watches for the home key (the system's "close system dialogs" broadcast with reason homekey). */
public class HomeKeyService {

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private final Context context;
    private OnHomePressedListener listener;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    };

    public HomeKeyService(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (watching || context == null) return;
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        watching = true;
    }

    public void stopWatch() {
        if (!watching) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        watching = false;
    }
}
