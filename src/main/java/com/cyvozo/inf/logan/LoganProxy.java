/*
 * Forwards logging calls to a CLoganProtocol backend once one has been opened, and otherwise
 * ignores them. setConfig only stores settings, which open later passes to the backend.
 */
package com.cyvozo.inf.logan;

class LoganProxy implements LoganBackend {

    private LoganBackend delegate;
    private static volatile LoganProxy instance;
    private boolean opened;
    private LoganSettings config;

    private LoganProxy() {

    }

    static LoganProxy getInstance() {
        if (instance == null) {
            synchronized (LoganProxy.class) {
                if (instance == null) {
                    instance = new LoganProxy();
                }
            }
        }

        return instance;
    }



    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public void open(String dirPath, String encryptKey16, int publicKeyId, String funcIv16,
                     String bodyIv16) {

        // Only a successful open sets the flag, so open can be retried after a failed availability
        // check.
        if (opened) {
            return;
        } else {


            if (CLoganProtocol.isAvailable()) {
                delegate = CLoganProtocol.newInstance();
                // Settings reach the backend only here, so setConfig must be called before open to
                // take effect.
                delegate.setConfig(config);
                delegate.open(dirPath, encryptKey16, publicKeyId, funcIv16, bodyIv16);
                opened = true;
            } else {
                // opened stays false, so flush, write, sendLogs and setDebugMode do nothing until
                // a later open succeeds.
                delegate = null;
            }
        }

    }

    @Override
    public void write(String threadId, int threadType, String threadName, String message,
                      int queueCount, String logAt, String tag, String net, String third) {
        if (delegate != null) {
            delegate.write(threadId, threadType, threadName, message, queueCount, logAt, tag, net,
                third);
        }
    }

    @Override
    public void sendLogs(String date) {
        if (delegate != null) {
            delegate.sendLogs(date);
        }
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        if (delegate != null) {
            delegate.setDebugMode(isDebug);
        }
    }

    @Override
    public void setConfig(LoganSettings config) {
        this.config = config;
    }
}
