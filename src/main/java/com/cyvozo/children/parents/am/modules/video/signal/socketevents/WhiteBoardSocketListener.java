/*
 * Callbacks through which the whiteboard socket handlers hand parsed data to one receiver; every
 * call except onClientGraphAbility is made from a ThreadUtils task.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;

import java.util.ArrayList;

/**
 * 白板相关回调监听
 */
public interface WhiteBoardSocketListener{

     void onWhiteBordData(SocketMsgBean object);

     void onClientGraphAbility(ArrayList mClientGraphAbilitys);

     void onOperationNotify(String operationNotify);

     void onClosePptDoc(String hash);

     //游戏回调接口
     void onGameZmg(ZmgActionBean zmg);
     void onGameHistory(ZmgActionBean zmg);
}
