/*
 * Describes a single queued logging job, a write, a send or a flush, and checks that it carries
 * the payload its type requires.
 */
package com.cyvozo.inf.logan;

class LogTask {
    TaskType type;
    LogRecord logRecord;
    SendPayload sendPayload;

    boolean isValid() {
        return type != null && ((type == TaskType.SEND && sendPayload != null
            && sendPayload.isValid())
            || (type == TaskType.WRITE && logRecord != null && logRecord.isValid())
            || type == TaskType.FLUSH);
    }

    enum TaskType {
        WRITE,
        SEND,
        FLUSH
    }
}
