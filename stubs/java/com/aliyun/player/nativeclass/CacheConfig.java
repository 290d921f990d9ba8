// Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass.CacheConfig): the player's local cache settings.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
