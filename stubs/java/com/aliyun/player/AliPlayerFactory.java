// Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayerFactory): builds the plain stand-in players.
package com.aliyun.player;

import android.content.Context;

import androidx.annotation.NonNull;

public class AliPlayerFactory {
    @NonNull
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    @NonNull
    public static AliListPlayer createAliListPlayer(Context context) {
        return new StandInPlayer();
    }
}
