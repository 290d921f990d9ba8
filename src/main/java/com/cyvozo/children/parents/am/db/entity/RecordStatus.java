package com.cyvozo.children.parents.am.db.entity;

/**
 * The states an AI lesson's playback goes through, from set-up to the end.
 */
public enum RecordStatus {
    INIT,
    PRE_CONNECT,
    CONNECT_SUCCESS,
    SOCKET_PREPARE,
    PREPARE_PREPARE,
    RESOURCE,
    START,
    PAUSE,
    STOP
}
