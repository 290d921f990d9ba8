package com.cyvozo.children.parents.am.api;

/**
 * Older name of ResponseObserver kept by the presenters that subscribe with it; it behaves exactly
 * like ResponseObserver.
 */
public abstract class BaseObserver<T> extends ResponseObserver<T> {

    public BaseObserver() {
        super();
    }

    public BaseObserver(boolean isSuspend) {
        super(isSuspend);
    }
}
