// Stand-in for the Aliyun player SDK (com.aliyun.player.AliListPlayer): a player over a list of sources keyed by uid.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;

public interface AliListPlayer extends IPlayer {
    void addUrl(String url, String uid);

    void addVid(String vid, String uid);

    void removeSource(String uid);

    boolean moveTo(String uid);

    boolean moveTo(String uid, StsInfo stsInfo);
}
