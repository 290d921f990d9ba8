// Stand-in for the Aliyun player SDK (com.aliyun.player.bean.InfoCode): info codes of the player.
package com.aliyun.player.bean;

public enum InfoCode { CurrentPosition, NetworkRetry }
