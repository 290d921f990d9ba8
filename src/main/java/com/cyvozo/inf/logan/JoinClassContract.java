package com.cyvozo.inf.logan;

/**
 * Outcome of a log upload: the HTTP status (or -1) and a message.
 */
public interface JoinClassContract {
    void onResult(int code, String message);
}
