// Stand-in for the Sobot customer-service SDK 2.x (com.sobot.chat), not served by Maven Central.
package com.sobot.chat.listener;

/** The user chose to leave a message instead of chatting. */
public interface SobotLeaveMsgListener {
    void onLeaveMsg();
}
