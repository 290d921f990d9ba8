// Stand-in for the Sobot customer-service SDK 2.x (com.sobot.chat), not served by Maven Central.
package com.sobot.chat.api.enumtype;

/** What the chat title shows. */
public enum SobotChatTitleDisplayMode {
    Default, ShowFixedText, ShowCompanyName
}
