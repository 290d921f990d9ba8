package com.cyvozo.inf.logan;

/**
 * A request to hand over the log of one day (timestamp: the day's start, in ms).
 */
class SendPayload {
    String timestamp;
    int mode;
    JoinClassInteractor callback;

    boolean isValid() {
        return callback != null && timestamp != null && timestamp.length() > 0;
    }
}
