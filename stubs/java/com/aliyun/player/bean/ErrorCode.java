// Stand-in for the Aliyun player SDK (com.aliyun.player.bean.ErrorCode): error codes of the player.
package com.aliyun.player.bean;

public enum ErrorCode { ERROR_UNKNOWN, ERROR_LOADING_TIMEOUT }
